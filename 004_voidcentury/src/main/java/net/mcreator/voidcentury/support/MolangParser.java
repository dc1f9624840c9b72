/*
 * Compiles a small arithmetic expression language into a tree of lambdas that are evaluated later
 * against a time value. Parsing is recursive descent through parseSum, parseProduct, parseUnary
 * and parsePrimary, all sharing one cursor over the lowercased source. Any parse failure is logged
 * at debug level and becomes constant 0, so callers always get a working Expression. Unknown names
 * also evaluate to 0, and division by zero yields 0 instead of infinity or NaN.
 */
package net.mcreator.voidcentury.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
final class MolangParser {

    interface Expression {
        float eval(float time);
    }

    private final String source;

    /**
     * The cursor only moves forward. Every parse method reads and advances it.
     */
    private int pos;

    static Expression constant(float value) {
        return t -> value;
    }

    static Expression parse(String text) {
        try {
            // Lowercasing with Locale.ROOT makes name matching case-insensitive regardless of the
            // system locale.
            MolangParser parser = new MolangParser(text.toLowerCase(Locale.ROOT));
            Expression result = parser.parseSum();
            parser.skipWhitespace();
            // Input left over after a full expression is an error, so "1 2" becomes constant 0.
            if (parser.pos != parser.source.length())
                throw new IllegalStateException("sobrou: " + parser.source.substring(parser.pos));
            return result;
        } catch (RuntimeException e) {
            VoidCenturyMod.LOGGER.debug(StringDecoder.lookup(211), text, e);
            return constant(0f);
        }
    }

    private MolangParser(String source) {
        this.source = source;
    }

    private void skipWhitespace() {
        while (pos < source.length() && Character.isWhitespace(source.charAt(pos)))
            pos++;
    }

    /**
     * Whitespace is skipped first, and the character is consumed only when it matches.
     */
    private boolean accept(char c) {
        skipWhitespace();
        if (pos < source.length() && source.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private Expression parseSum() {
        Expression left = parseProduct();
        while (true) {
            if (accept('+')) {
                // Operators associate left: "8 - 3 - 2" gives (8 − 3) − 2 = 3. The copies a and b
                // give the lambda fixed values, since left is reassigned.
                Expression a = left, b = parseProduct();
                left = t -> a.eval(t) + b.eval(t);
            } else if (accept('-')) {
                Expression a = left, b = parseProduct();
                left = t -> a.eval(t) - b.eval(t);
            } else {
                return left;
            }
        }
    }

    private Expression parseProduct() {
        Expression left = parseUnary();
        while (true) {
            if (accept('*')) {
                Expression a = left, b = parseUnary();
                left = t -> a.eval(t) * b.eval(t);
            } else if (accept('/')) {
                Expression a = left, b = parseUnary();
                left = t -> {
                    float denominator = b.eval(t);
                    // The denominator is evaluated first on each call, so "1 / 0" yields 0.
                    return denominator == 0f ? 0f : a.eval(t) / denominator;
                };
            } else {
                return left;
            }
        }
    }

    private Expression parseUnary() {
        if (accept('-')) {
            // Recursion lets signs stack: "--2" gives 2.
            Expression operand = parseUnary();
            return t -> -operand.eval(t);
        }
        if (accept('+'))
            return parseUnary();
        return parsePrimary();
    }

    private Expression parsePrimary() {
        skipWhitespace();
        if (accept('(')) {
            Expression inner = parseSum();
            if (!accept(')'))
                throw new IllegalStateException(StringDecoder.lookup(212));
            return inner;
        }
        int start = pos;
        // At end of input this charAt throws, so "1 +" ends up as constant 0.
        char first = source.charAt(pos);
        if (Character.isDigit(first) || first == '.') {
            // A sign is accepted only right after 'e', so "1.5e-3" reads as 0.0015. A string like
            // "1.2.3" passes this scan but then fails in Float.parseFloat.
            while (pos < source.length() && (Character.isDigit(source.charAt(pos)) || source.charAt(pos) == '.' || source.charAt(pos) == 'e' || ((source.charAt(pos) == '-' || source.charAt(pos) == '+') && source.charAt(pos - 1) == 'e')))
                pos++;
            return constant(Float.parseFloat(source.substring(start, pos)));
        }
        // Dots count as name characters, so a dotted name is read as one token.
        while (pos < source.length() && (Character.isLetterOrDigit(source.charAt(pos)) || source.charAt(pos) == '_' || source.charAt(pos) == '.'))
            pos++;
        String name = source.substring(start, pos);
        if (name.isEmpty())
            throw new IllegalStateException("esperava valor em " + pos);

        Expression[] args = new Expression[0];
        if (accept('(')) {
            List<Expression> list = new ArrayList<>();
            // An empty pair of parentheses gives zero arguments. Otherwise arguments are
            // comma-separated full expressions.
            if (!accept(')')) {
                do
                    list.add(parseSum());
                while (accept(','));
                if (!accept(')'))
                    throw new IllegalStateException("faltou ) em " + name);
            }
            args = list.toArray(Expression[]::new);
        }
        // Names with this prefix have their first two characters replaced by "query." before
        // lookup.
        return function(name.startsWith(StringDecoder.lookup(213)) ? "query." + name.substring(2) : name, args);
    }

    private static Expression function(String name, Expression[] args) {
        // These two names return the time itself.
        if (name.equals(StringDecoder.lookup(214)) || name.equals(StringDecoder.lookup(215)))
            return t -> t;
        if (name.equals(StringDecoder.lookup(216)))
            return constant((float) Math.PI);
        // Trig takes degrees: an argument of 90 gives sin = 1.
        if (name.equals(StringDecoder.lookup(217)) && arity(args, 1))
            return t -> (float) Math.sin(Math.toRadians(args[0].eval(t)));
        if (name.equals(StringDecoder.lookup(218)) && arity(args, 1))
            return t -> (float) Math.cos(Math.toRadians(args[0].eval(t)));
        if (name.equals(StringDecoder.lookup(219)) && arity(args, 1))
            return t -> Math.abs(args[0].eval(t));
        // Negative inputs are clamped to 0 before the square root.
        if (name.equals(StringDecoder.lookup(220)) && arity(args, 1))
            return t -> (float) Math.sqrt(Math.max(0f, args[0].eval(t)));
        if (name.equals(StringDecoder.lookup(221)) && arity(args, 2))
            return t -> Math.min(args[0].eval(t), args[1].eval(t));
        if (name.equals(StringDecoder.lookup(222)) && arity(args, 2))
            return t -> Math.max(args[0].eval(t), args[1].eval(t));
        if (name.equals(StringDecoder.lookup(223)) && arity(args, 2))
            return t -> (float) Math.pow(args[0].eval(t), args[1].eval(t));
        // Keeps args[0] between args[1] and args[2]: (5, 0, 3) gives 3.
        if (name.equals(StringDecoder.lookup(224)) && arity(args, 3))
            return t -> Math.max(args[1].eval(t), Math.min(args[2].eval(t), args[0].eval(t)));
        if (name.equals(StringDecoder.lookup(225)) && arity(args, 3))
            return t -> {
                float start = args[0].eval(t);
                // Linear interpolation: (2, 10, 0.25) gives 2 + 8 × 0.25 = 4.
                return start + (args[1].eval(t) - start) * args[2].eval(t);
            };
        if (name.equals(StringDecoder.lookup(226)) && arity(args, 2))
            return t -> {
                float min = args[0].eval(t), max = args[1].eval(t);
                // A new random value in [min, max) is drawn on every evaluation, not once at parse
                // time.
                return min + ThreadLocalRandom.current().nextFloat() * (max - min);
            };
        return constant(0f);
    }

    private static boolean arity(Expression[] args, int count) {
        // Too few arguments throw, which turns the whole expression into 0, so the checks above
        // never fall through. Extra arguments are ignored.
        if (args.length < count)
            throw new IllegalStateException("faltam argumentos: " + args.length + " de " + count);
        return true;
    }

}
