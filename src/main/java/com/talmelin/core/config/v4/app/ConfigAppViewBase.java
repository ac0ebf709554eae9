/*
 * Package-private base for view settings: it starts disabled, with current set to generic and
 * external null, and getCurrent returns that same literal.
 */
package com.talmelin.core.config.v4.app;

class ConfigAppViewBase {
    public boolean                  enabled;
    public final String             current;
    public String                   external;

    ConfigAppViewBase() {
        this.current = "generic";
        this.enabled = false;
        this.external = null;
    }

    public boolean isEnabled  () {
        return this.enabled;
    }

    public String getCurrent  () {
        return "generic";
    }
}
