package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Handshake data parsed from JSON. */
public class EngineHandshake {
  /** The socket ID. */
  public String sid;

  /** Possible upgrades for this transport. */
  public String[] upgrades;

  /** The ping interval. */
  public long pingInterval;

  /** The ping timeout. */
  public long pingTimeout;

  /**
   * Creates a new handshake object from a JSON string.
   *
   * @param data the JSON string
   */
  public EngineHandshake(String data) throws JSONException {
    this(new JSONObject(data));
  }

  /**
   * Creates a new handshake object from a JSON object.
   *
   * @param object the JSON object
   */
  public EngineHandshake(JSONObject object) throws JSONException {
    // All four keys are required; a missing key, or an "upgrades" value that is not an array of
    // strings, throws JSONException and no handshake is built.
    JSONArray _upgrades = object.getJSONArray("upgrades");
    int l = _upgrades.length();
    String[] a = new String[l];
    for (int i = 0; i < l; i++) {
      a[i] = _upgrades.getString(i);
    }

    this.sid = object.getString("sid");
    this.upgrades = a;
    this.pingInterval = object.getLong("pingInterval");
    this.pingTimeout = object.getLong("pingTimeout");
  }
}
