/*
 * Single-method callback that receives one untyped value, used for picker results and session
 * event dispatch.
 */
package listening;

public interface ValueConsumer {
    void accept(Object value);
}
