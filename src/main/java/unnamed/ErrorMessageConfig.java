package unnamed;

import android.content.res.Resources;

/**
 * Settings for turning a Throwable into a message resource: a per-type map with a default
 * fallback, plus an optional title and converter.
 */
public class ErrorMessageConfig {
    public final ErrorMapping messageMap;
    public final Resources resources;
    public final int errorTitleRes;
    public final int defaultMessageRes;

    /**
     * Starts enabled. No method here turns it back on after disable().
     */
    public boolean enabled = true;
    public Class<?> errorClass;
    public int messageRes;
    public ErrorConverter converter;
    public String title;

    public ErrorMessageConfig(Resources res, int errorTitle, int defaultMessage) {
        this.resources = res;
        this.errorTitleRes = errorTitle;
        this.defaultMessageRes = defaultMessage;
        this.messageMap = new ErrorMapping();
    }

    public ErrorMessageConfig mapError(Class<? extends Throwable> type, int messageRes) {
        messageMap.add(type, messageRes);
        return this;
    }

    public void disable() {
        this.enabled = false;
    }

    public void setMessageRes(int messageRes) {
        this.messageRes = messageRes;
    }

    public void setErrorClass(Class<?> errorClass) {
        this.errorClass = errorClass;
    }

    public ErrorConverter getConverter() {
        // Falls back to the default converter while none is set. Setting null restores that
        // fallback.
        return converter == null ? ErrorConverter.getDefault() : converter;
    }

    public void setConverter(ErrorConverter converter) {
        this.converter = converter;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int resolveMessage(Throwable ex) {
        // A mapped type wins. Any other throwable gets defaultMessageRes; this method never
        // returns the messageRes field.
        Integer messageRes = messageMap.lookup(ex);
        if (messageRes != null) {
            return messageRes;
        }
        String tag = ErrorConverter.TAG;
        String msg = "No specific message ressource ID found for " + ex;
        return defaultMessageRes;
    }
}
