package net.mcreator.voidcentury.support;

/**
 * The AI services that AiSettings can point at, and the request it prepares for the chosen one.
 * No part names a service's default address or model, so both are empty until the user fills them
 * in on AiSettingsScreen; a request is only built here, nothing sends it.
 */
public final class AiService {
	private AiService() {
	}

	public enum AiProvider {
		OPENAI("OpenAI"), ANTHROPIC("Anthropic");

		public final String title;
		public final String url = "";
		public final String model = "";
		public final boolean needsKey = true;

		AiProvider(String title) {
			this.title = title;
		}

		/** The id under which AiSettings stores the choice and the service's entries. */
		public String id() {
			return name().toLowerCase(java.util.Locale.ROOT);
		}

		/** The service of that id; OpenAI for an unknown or missing id. */
		public static AiProvider fromId(String id) {
			for (AiProvider provider : values())
				if (provider.id().equals(id))
					return provider;
			return OPENAI;
		}
	}

	/** One prepared request: the service, a label for it, where it goes, and what it asks. */
	public record AiRequest(AiProvider provider, String label, String url, String key, String model, String uuid,
			String prompt, String imageUrl) {
	}

	public static AiRequest newRequest(AiProvider provider, String label, String url, String key, String model, String uuid,
			String prompt, String imageUrl) {
		return new AiRequest(provider, label, url, key, model, uuid, prompt, imageUrl);
	}
}
