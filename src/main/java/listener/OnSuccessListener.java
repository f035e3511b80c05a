/*
 * Fetch listener: called when values are fetched; the mapper gives the value of a key.
 */
package listener;

import fetch.ResultMapper;

public interface OnSuccessListener {
    void onSuccess(ResultMapper values);
}
