/*
 * Compiles an arithmetic string into a tree of Expression lambdas by recursive descent, so the
 * text is scanned once and the result can be evaluated many times for different x. parse drives
 * the chain parseSum, parseProduct, parseUnary, parsePrimary, each level calling the next for its
 * tighter-binding operands. All levels share the one position cursor, advanced by match and
 * skipWhitespace. Names become lambdas through function, and any RuntimeException while parsing,
 * including leftover text, is logged and turned into the constant 0.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Avaliador minimo de expressoes numericas: {@code + - * /} com precedencia, parenteses,
 * sinais unarios, numeros, nomes e chamadas de funcao. Nomes com prefixo curto viram
 * {@code query.}. Erro de sintaxe loga em debug e devolve a constante {@code 0}.
 */
@OnlyIn(Dist.CLIENT)
final class ExpressionParser {

	/** Uma expressao ja parseada, avaliada em funcao de um valor de entrada. */
	interface Expression {
		/**
		 * x is the caller's input value; only the two names checked first in function return it
		 * directly, and every other node passes it down unchanged to its children.
		 */
		float eval(float x);
	}

	/** Expressao constante. */
	static Expression constant(float value) {
		return x -> value;
	}

	static Expression parse(String source) {
		try {
			// Lowercasing first means function names and the exponent letter in numbers match
			// whatever their case, so "1E3" scans like "1e3".
			ExpressionParser parser = new ExpressionParser(source.toLowerCase(Locale.ROOT));
			Expression expression = parser.parseSum();
			parser.skipWhitespace();
			// Without this check, input such as "1 2" would silently parse as 1 and drop the "2";
			// here it throws and the whole expression becomes 0.
			if (parser.position != parser.source.length()) {
				throw new IllegalStateException("sobrou: " + parser.source.substring(parser.position));
			}
			return expression;
		} catch (RuntimeException e) {
			VoidCenturyMod.LOGGER.debug(StringTable.getString(400), source, e);
			return constant(0.0F);
		}
	}

	private final String source;
	/**
	 * Index of the next unread character; it only moves forward, and at the end it equals
	 * source.length().
	 */
	private int position;

	private ExpressionParser(String source) {
		this.source = source;
	}

	private void skipWhitespace() {
		while (this.position < this.source.length() && Character.isWhitespace(this.source.charAt(this.position)))
			this.position++;
	}

	/**
	 * Skips whitespace first and consumes the character only on a hit, so a failed match leaves
	 * the cursor after the spaces but on the same symbol.
	 */
	private boolean match(char c) {
		skipWhitespace();
		if (this.position < this.source.length() && this.source.charAt(this.position) == c) {
			this.position++;
			return true;
		}
		return false;
	}

	/**
	 * The loop folds to the left, so "5-2-1" builds (5-2)-1 = 2; a and b are copied into fresh
	 * locals because the lambdas may only capture effectively final variables.
	 */
	private Expression parseSum() {
		Expression left = parseProduct();
		while (true) {
			if (match('+')) {
				Expression a = left;
				Expression b = parseProduct();
				left = x -> a.eval(x) + b.eval(x);
			} else if (match('-')) {
				Expression a = left;
				Expression b = parseProduct();
				left = x -> a.eval(x) - b.eval(x);
			} else {
				return left;
			}
		}
	}

	/**
	 * Same left fold for * and /, binding tighter than parseSum, so "1+2*3" gives 7.
	 */
	private Expression parseProduct() {
		Expression left = parseUnary();
		while (true) {
			if (match('*')) {
				Expression a = left;
				Expression b = parseUnary();
				left = x -> a.eval(x) * b.eval(x);
			} else if (match('/')) {
				Expression a = left;
				Expression b = parseUnary();
				left = x -> {
					// The denominator is evaluated first and a zero yields 0 without evaluating
					// the numerator, so "4/0" gives 0 rather than Infinity.
					float denominator = b.eval(x);
					return denominator == 0.0F ? 0.0F : a.eval(x) / denominator;
				};
			} else {
				return left;
			}
		}
	}

	/**
	 * Recurses so signs stack: "--3" gives 3, and because unary sits below the product level,
	 * "-2*3" is (-2)*3.
	 */
	private Expression parseUnary() {
		if (match('-')) {
			Expression operand = parseUnary();
			return x -> -operand.eval(x);
		}
		if (match('+'))
			return parseUnary();
		return parsePrimary();
	}

	private Expression parsePrimary() {
		skipWhitespace();

		// A parenthesised group restarts at parseSum, so "(1+2)*3" gives 9.
		if (match('(')) {
			Expression inner = parseSum();
			if (!match(')'))
				throw new IllegalStateException(StringTable.getString(401));
			return inner;
		}

		int start = this.position;
		// When the input has ended, as in "1+", this read throws; parse catches it and returns 0.
		char first = this.source.charAt(this.position);

		// Accepts digits, dots, 'e', and a sign only right after 'e', so "1.5e-3" is one token
		// while "1-3" stops before the minus; text like "1..2" passes the scan and then fails in
		// Float.parseFloat.
		if (Character.isDigit(first) || first == '.') {
			while (this.position < this.source.length() && (Character.isDigit(this.source.charAt(this.position)) || this.source.charAt(this.position) == '.' || this.source.charAt(this.position) == 'e' || ((this.source.charAt(this.position) == '-' || this.source.charAt(this.position) == '+') && this.source.charAt(this.position - 1) == 'e')))
				this.position++;
			float value = Float.parseFloat(this.source.substring(start, this.position));
			return constant(value);
		}

		// Names may hold letters, digits, '_' and '.', so a dotted name forms one token; a symbol
		// such as '*' here leaves the name empty and throws.
		while (this.position < this.source.length() && (Character.isLetterOrDigit(this.source.charAt(this.position)) || this.source.charAt(this.position) == '_' || this.source.charAt(this.position) == '.'))
			this.position++;
		String name = this.source.substring(start, this.position);
		if (name.isEmpty())
			throw new IllegalStateException("esperava valor em " + this.position);

		Expression[] arguments = new Expression[0];
		// "f()" gives an empty argument array, while "f(a, b)" parses each comma-separated
		// argument as a full sum.
		if (match('(')) {
			List<Expression> args = new ArrayList<>();
			if (!match(')')) {
				do {
					args.add(parseSum());
				} while (match(','));
				if (!match(')'))
					throw new IllegalStateException("faltou ) em " + name);
			}
			arguments = args.toArray(Expression[]::new);
		}

		// When the name starts with the table prefix, its first two characters are replaced by
		// "query."; other names pass through unchanged.
		String resolved = name.startsWith(StringTable.getString(402)) ? ("query." + name.substring(2)) : name;
		return function(resolved, arguments);
	}

	/**
	 * An unknown name silently evaluates to 0. A missing argument fails the parse.
	 */
	private static Expression function(String name, Expression[] a) {
		// Names are tested in order; a known name with too few arguments throws through arity,
		// while extra arguments are ignored.
		if (name.equals(StringTable.getString(403)) || name.equals(StringTable.getString(404)))
			return x -> x;
		if (name.equals(StringTable.getString(405)))
			return constant((float) Math.PI);
		// The trig argument is in degrees, so an argument of 90 to this sine gives 1.
		if (name.equals(StringTable.getString(406)) && arity(a, 1))
			return x -> (float) Math.sin(Math.toRadians(a[0].eval(x)));
		if (name.equals(StringTable.getString(407)) && arity(a, 1))
			return x -> (float) Math.cos(Math.toRadians(a[0].eval(x)));
		if (name.equals(StringTable.getString(408)) && arity(a, 1))
			return x -> Math.abs(a[0].eval(x));
		// Negative inputs are clamped to 0 before the root, so the result is never NaN from a
		// negative argument.
		if (name.equals(StringTable.getString(409)) && arity(a, 1))
			return x -> (float) Math.sqrt(Math.max(0.0F, a[0].eval(x)));
		if (name.equals(StringTable.getString(410)) && arity(a, 2))
			return x -> Math.min(a[0].eval(x), a[1].eval(x));
		if (name.equals(StringTable.getString(411)) && arity(a, 2))
			return x -> Math.max(a[0].eval(x), a[1].eval(x));
		if (name.equals(StringTable.getString(412)) && arity(a, 2))
			return x -> (float) Math.pow(a[0].eval(x), a[1].eval(x));
		// Clamps a[0] into [a[1], a[2]]: with (5, 0, 3) this is max(0, min(3, 5)) = 3.
		if (name.equals(StringTable.getString(413)) && arity(a, 3))
			return x -> Math.max(a[1].eval(x), Math.min(a[2].eval(x), a[0].eval(x)));
		if (name.equals(StringTable.getString(414)) && arity(a, 3))
			return x -> {
				float start = a[0].eval(x);
				float end = a[1].eval(x);
				float t = a[2].eval(x);
				// Linear blend: with (2, 6, 0.25) it gives 2 + 4 * 0.25 = 3.
				return start + (end - start) * t;
			};
		if (name.equals(StringTable.getString(415)) && arity(a, 2))
			return x -> {
				float min = a[0].eval(x);
				float max = a[1].eval(x);
				// Draws a fresh value in [min, max) on every eval call, so this node is not
				// constant between evaluations.
				return min + ThreadLocalRandom.current().nextFloat() * (max - min);
			};
		return constant(0.0F);
	}

	private static boolean arity(Expression[] a, int count) {
		// Either throws or returns true, so it acts as a guard inside the && chain rather than a
		// real condition.
		if (a.length < count)
			throw new IllegalStateException("faltam argumentos: " + a.length + " de " + count);
		return true;
	}
}
