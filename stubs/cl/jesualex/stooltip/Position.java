// Replacement for the stooltip library (not served here): the side of the anchor a tooltip shows on.
package cl.jesualex.stooltip;

/**
 * Only BOTTOM exists here, while the library's enum also offers the other sides.
 */
public enum Position {
    BOTTOM
}
