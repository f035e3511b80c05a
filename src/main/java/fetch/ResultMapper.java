/*
 * Turns one string into another; delivered as a fetch's success result.
 */
package fetch;

public interface ResultMapper {
    String transform(String data);
}
