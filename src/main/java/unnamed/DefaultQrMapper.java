/*
 * Implements QrMapper while declaring no fields or methods of its own.
 */
package unnamed;

public class DefaultQrMapper implements QrMapper {
}
