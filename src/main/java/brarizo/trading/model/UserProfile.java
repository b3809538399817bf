package brarizo.trading.model;

import org.json.simple.JSONObject;

/**
 * The logged-on user: as the logon answers it (the engine's user) and as a row of the USER_PROFILE
 * store (column 2 the group, e.g. "40").
 */
public class UserProfile extends JsonRecord {
    public static final String[] COLUMNS = { "userid", "name", "group", "profileid", "usertype" };

    public UserProfile(JSONObject json) {
        super(json);
    }

    @Override
    protected String[] columns() {
        return COLUMNS;
    }

    public String getUserId() { return text("userid"); }
    public String getName() { return text("name"); }
    public String getProfileId() { return text("profileid"); }
    public String getUserType() { return text("usertype"); }
}
