/*
 * Compiles a small arithmetic expression language into a tree of Expression lambdas, which are
 * later evaluated against an animation time. parse makes one parser per string and runs the
 * recursive descent from parseAddSub through parseMulDiv, parseUnary and parsePrimary. These share
 * the source string and the pos cursor, and parse then requires that all input was consumed.
 * parsePrimary hands names to function, which checks argument counts and builds the closures. Any
 * RuntimeException while parsing makes the whole expression evaluate to zero, so callers never see
 * a failure.
 */
package net.mcreator.voidcentury.ability;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
final class MolangParser {

    /**
     * The single input is the animation time; constants ignore it and the query variables return
     * it.
     */
    interface Expression {
        float eval(float animTime);
    }

    static Expression constant(float value) {
        return time -> value;
    }

    /**
     * Lowercasing first makes names case-insensitive, so Math.Sin works like math.sin. These all
     * throw and land in the catch, giving zero for the whole expression rather than a partial
     * result: running off the end (1+), a bad number (1..2), an unclosed parenthesis, or leftover
     * text (2pi).
     */
    static Expression parse(String expression) {
        try {
            MolangParser parser = new MolangParser(expression.toLowerCase(Locale.ROOT));
            Expression expr = parser.parseAddSub();
            parser.skipWhitespace();
            if (parser.pos != parser.source.length())
                throw new IllegalStateException("sobrou: " + parser.source.substring(parser.pos));
            return expr;
        } catch (RuntimeException e) {
            // Expressão que não entendemos: vale zero.
            VoidCenturyMod.LOGGER.debug("Molang nao entendido, vale zero: {}", expression, e);
            return constant(0);
        }
    }

    /**
     * pos is the index of the next unread character; each parse method leaves it just past what it
     * consumed.
     */
    private final String source;
    private int pos;

    private MolangParser(String source) {
        this.source = source;
    }

    private void skipWhitespace() {
        while (pos < source.length() && Character.isWhitespace(source.charAt(pos)))
            pos++;
    }

    /**
     * Skips whitespace before testing, so spaces around operators and parentheses are allowed. On
     * a mismatch, pos stays after the skipped whitespace.
     */
    private boolean accept(char c) {
        skipWhitespace();
        if (pos < source.length() && source.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    /**
     * The loop builds left-associative trees: 1 - 2 - 3 becomes (1 - 2) - 3 = -4. Products bind
     * tighter because they come from parseMulDiv, so 1 + 2 * 3 gives 7.
     */
    private Expression parseAddSub() {
        Expression left = parseMulDiv();
        while (true) {
            if (accept('+')) {
                Expression l = left, r = parseMulDiv();
                left = time -> l.eval(time) + r.eval(time);
            } else if (accept('-')) {
                Expression l = left, r = parseMulDiv();
                left = time -> l.eval(time) - r.eval(time);
            } else
                return left;
        }
    }

    private Expression parseMulDiv() {
        Expression left = parseUnary();
        while (true) {
            if (accept('*')) {
                Expression l = left, r = parseUnary();
                left = time -> l.eval(time) * r.eval(time);
            } else if (accept('/')) {
                Expression l = left, r = parseUnary();
                left = time -> {
                    float d = r.eval(time);
                    // A zero divisor yields 0 instead of infinity or NaN. The check runs on every
                    // evaluation because the divisor can depend on time.
                    return d == 0 ? 0 : l.eval(time) / d;
                };
            } else
                return left;
        }
    }

    private Expression parseUnary() {
        // Recursion allows stacked signs: --2 evaluates to 2 and -+2 to -2.
        if (accept('-')) {
            Expression inner = parseUnary();
            return time -> -inner.eval(time);
        }
        if (accept('+'))
            return parseUnary();
        return parsePrimary();
    }

    private Expression parsePrimary() {
        skipWhitespace();
        if (accept('(')) {
            Expression inner = parseAddSub();
            if (!accept(')'))
                throw new IllegalStateException("faltou )");
            return inner;
        }

        int start = pos;
        // At the end of the input charAt throws, which parse turns into zero.
        char first = source.charAt(pos);
        // Digits, dots, e and a sign right after e are taken as one number, so 1.5e-3 is read
        // whole. Malformed runs are left for Float.parseFloat to reject.
        if (Character.isDigit(first) || first == '.') {
            // Número, incluindo notação científica.
            while (pos < source.length()) {
                char c = source.charAt(pos);
                if (Character.isDigit(c) || c == '.' || c == 'e'
                        || ((c == '-' || c == '+') && source.charAt(pos - 1) == 'e')) {
                    pos++;
                } else
                    break;
            }
            return constant(Float.parseFloat(source.substring(start, pos)));
        }

        // Identificador: variável (query.anim_time) ou função (math.sin(...)).
        while (pos < source.length() && (Character.isLetterOrDigit(source.charAt(pos)) || source.charAt(pos) == '_'
                || source.charAt(pos) == '.'))
            pos++;
        String name = source.substring(start, pos);
        if (name.isEmpty())
            throw new IllegalStateException("esperava valor em " + pos);

        // A name without parentheses gets no arguments, and so do empty parentheses.
        Expression[] args = new Expression[0];
        if (accept('(')) {
            List<Expression> list = new ArrayList<>();
            if (!accept(')')) {
                do {
                    list.add(parseAddSub());
                } while (accept(','));
                if (!accept(')'))
                    throw new IllegalStateException("faltou ) em " + name);
            }
            args = list.toArray(new Expression[0]);
        }
        // The q. shorthand is rewritten to query., so q.anim_time and query.anim_time resolve to
        // the same closure.
        return function(name.startsWith("q.") ? "query." + name.substring(2) : name, args);
    }

    private static Expression function(String name, Expression[] a) {
        // Minimum argument counts only: extra arguments are parsed and ignored, and unknown names
        // need none.
        int needed = switch (name) {
            case "math.sin", "math.cos", "math.abs", "math.sqrt" -> 1;
            case "math.min", "math.max", "math.pow", "math.random" -> 2;
            case "math.clamp", "math.lerp" -> 3;
            default -> 0;
        };
        if (a.length < needed)
            throw new IllegalStateException("faltam argumentos em " + name);
        return switch (name) {
            case "query.anim_time", "query.life_time" -> time -> time;
            case "math.pi" -> constant((float) Math.PI);
            // Angles are in degrees: math.sin(90) gives 1.
            case "math.sin" -> time -> (float) Math.sin(Math.toRadians(a[0].eval(time)));
            case "math.cos" -> time -> (float) Math.cos(Math.toRadians(a[0].eval(time)));
            case "math.abs" -> time -> Math.abs(a[0].eval(time));
            // Negative inputs are raised to 0 before the root, so math.sqrt(-4) gives 0 rather
            // than NaN.
            case "math.sqrt" -> time -> (float) Math.sqrt(Math.max(0, a[0].eval(time)));
            case "math.min" -> time -> Math.min(a[0].eval(time), a[1].eval(time));
            case "math.max" -> time -> Math.max(a[0].eval(time), a[1].eval(time));
            case "math.pow" -> time -> (float) Math.pow(a[0].eval(time), a[1].eval(time));
            // Argument order is value, min, max: math.clamp(5, 0, 3) gives 3 and math.clamp(-1, 0,
            // 3) gives 0.
            case "math.clamp" -> time -> Math.max(a[1].eval(time), Math.min(a[2].eval(time), a[0].eval(time)));
            case "math.lerp" -> time -> {
                float lo = a[0].eval(time);
                // math.lerp(0, 10, 0.25) gives 0 + 10 * 0.25 = 2.5. A t outside 0 to 1
                // extrapolates.
                return lo + (a[1].eval(time) - lo) * a[2].eval(time);
            };
            case "math.random" -> time -> {
                float lo = a[0].eval(time), hi = a[1].eval(time);
                // A new value is drawn on every eval call, so the same expression varies between
                // calls. math.random(2, 4) gives a value from 2 up to, but not including, 4.
                return lo + ThreadLocalRandom.current().nextFloat() * (hi - lo);
            };
            // Nome que não conhecemos: vale zero.
            default -> constant(0);
        };
    }
}
