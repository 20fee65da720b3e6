/*
 * Copies every key of a stored JSON object into the "content_info" object that tl.k0_2.e returns
 * for the JSON passed to writeTo, logging instead of throwing on a JSONException.
 */
package app.component;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppIndexingInfo implements kb1
{
    public final JSONObject extraJson;
    
    @Override
    public final void writeTo(final Object o) {
        // Any argument that is not a JSONObject throws ClassCastException outside the try.
        // Existing keys are overwritten by put, and keys copied before a failure stay in place.
        final JSONObject json = (JSONObject)o;
        try {
            final JSONObject contentInfo = tl.k0_2.e("content_info", json);
            final JSONObject extraJson = this.extraJson;
            final Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                final String s = keys.next();
                contentInfo.put(s, extraJson.get(s));
            }
        }
        catch (JSONException ex) {
            tl.w0_2.k("Failed putting app indexing json.");
        }
    }

    public AppIndexingInfo(final JSONObject extraJson) {
        this.extraJson = extraJson;
    }
}
