/** Test stand-in for YouPiece's transformation packet, under its class name as the placeholder table gives it (s6315). */
public class s6315 {
}
