/** Test stand-in for the other mod's config class that BalanceOverrides scales, under its name as the placeholder table gives it (s2052), with its instance field s2053 and the six scaled fields. */
public class s2052 {
    /**
     * One shared instance holds the six fields, each starting at 1.0, so a field multiplied by a
     * factor reads back as that factor (0.5 gives 0.5).
     */
    public static final s2052 s2053 = new s2052();
    float s2056 = 1.0F;
    double s2057 = 1.0;
    double s2058 = 1.0;
    double s2059 = 1.0;
    float s2060 = 1.0F;
    double s2061 = 1.0;
}
