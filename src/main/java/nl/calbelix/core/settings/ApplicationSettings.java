package nl.calbelix.core.settings;

import com.google.inject.Inject;

import java.util.Locale;

import nl.calbelix.core.exceptions.InvalidSettingException;
import nl.calbelix.core.exceptions.MissingSettingException;
import nl.calbelix.core.flakeid.FlakeId;

import org.apache.commons.lang3.StringUtils;

/**
 * <<Class>> Basic settings that most applications will need and use.
 */
public class ApplicationSettings {

    /**
     * OBL marks a setting that must be present; OPT marks an optional one, with its default shown
     * in brackets.
     */
    public static final String KEY_APP_ID =             "app.id";               // OBL
    public static final String KEY_APP_NAME =           "app.name";             // OPT (app.id)
    public static final String KEY_REALM =              "app.realm";            // OBL
    public static final String KEY_LOCALE =             "app.locale";           // OPT (locale of JVM)
    public static final String KEY_FLAKE_NODE_ID =      "app.flake-node-id";    // OPT (0); 0..15
    public static final String KEY_FLAKE_WORKER_ID =    "app.flake-worker-id";  // OPT (0); 0..31

    /**
     * The system property takes precedence over the app.flake-node-id setting when it holds only
     * digits.
     */
    public static final String SYS_PROP_FLAKE_NODE_ID =   "FLAKE_NODE_ID";      // topmost
    public static final String SYS_PROP_FLAKE_WORKER_ID = "FLAKE_WORKER_ID";    // topmost

    protected final Settings settings;

    /**
     * The <<Constructor>>.
     *
     * @param settings  The settings object.
     */
    @Inject
    public ApplicationSettings(final Settings settings) {
        this.settings = settings;
    }

    /**
     * Gets the <b>appId</b> setting.
     *
     * @return The value of the property appId
     */
    public String getAppId() {
        // A missing app.id fails at the point of use, not at startup.
        return settings.getString(KEY_APP_ID).orElseThrow(() -> new MissingSettingException(KEY_APP_ID));
    }

    /**
     * Gets the <b>appName</b> setting. Defaults to appId.
     *
     * @return The value of the property appName
     */
    public String getAppName() {
        // Falls back to appId, so a missing app.name still throws when app.id is absent as well.
        return settings.getString(KEY_APP_NAME).orElseGet(this::getAppId);
    }

    /**
     * Gets the <b>realm</b> setting.
     *
     * @return The value of the property realm
     */
    public String getRealm() {
        return settings.getString(KEY_REALM).orElseThrow(() -> new MissingSettingException(KEY_REALM));
    }

    /**
     * Gets the <b>locale</b> setting. Default: whatever the running JVM uses.
     *
     * @return The value of the property locale
     */
    public String getLocale() {
        return settings.getString(KEY_LOCALE).orElseGet(() -> Locale.getDefault().toString());
    }

    /**
     * Gets the <b>flakeNodeId</b> setting. Default: 0; Valid values: 0 to 15.
     *
     * @return The value of the property flakeNodeId
     */
    public int getFlakeNodeId() {

        final String idString = System.getProperty(SYS_PROP_FLAKE_NODE_ID);
        // isNumeric rejects null, empty and signed values such as "-1", so those fall through to
        // the setting. Digits too large for an int make parseInt throw NumberFormatException
        // instead of the settings exception.
        final Integer nodeId = StringUtils.isNumeric(idString)
                                       ? Integer.parseInt(idString)
                                       : settings.getInteger(KEY_FLAKE_NODE_ID).orElse(0);

        // Node ids are limited to 0 to 15, which is 4 bits; values read from the system property
        // or from the setting are checked the same way.
        if (nodeId < 0 || nodeId > FlakeId.MAX_NODE_ID) {
            throw new InvalidSettingException(KEY_FLAKE_NODE_ID, String.valueOf(nodeId));
        }

        return nodeId;
    }

    /**
     * Gets the <b>flakeWorkerId</b> setting. Default: 0; Valid values: 0 to 31.
     *
     * @return The value of the property flakeWorkerId
     */
    public int getFlakeWorkerId() {

        final String idString = System.getProperty(SYS_PROP_FLAKE_WORKER_ID);
        // Resolved like the node id: numeric system property first, then the setting, then 0.
        final Integer workerId = StringUtils.isNumeric(idString)
                                         ? Integer.parseInt(idString)
                                         : settings.getInteger(KEY_FLAKE_WORKER_ID).orElse(0);

        // Worker ids are limited to 0 to 31, which is 5 bits.
        if (workerId < 0 || workerId > FlakeId.MAX_WORKER_ID) {
            throw new InvalidSettingException(KEY_FLAKE_WORKER_ID, String.valueOf(workerId));
        }

        return workerId;
    }
}
