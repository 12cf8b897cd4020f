/*
 * Configures how exceptions become error messages for EventBus: it holds resources, a title
 * resource and a default message resource, plus a mapping from exception types to message
 * resources. mapError registers mappings and returns this for chaining. resolveMessage returns the
 * mapped resource for a throwable or falls back to the default. getConverter falls back to the
 * default EventBus when none was set.
 */
package unnamed;

import android.content.res.Resources;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.util.ExceptionToResourceMapping;

public class ErrorMessageConfig {
    public final ExceptionToResourceMapping messageMap;
    public final Resources resources;
    public final int errorTitleRes;
    public final int defaultMessageRes;

    public boolean enabled = true;
    public Class<?> errorClass;
    public int messageRes;
    public EventBus converter;
    public String title;

    public ErrorMessageConfig(Resources res, int errorTitle, int defaultMessage) {
        this.resources = res;
        this.errorTitleRes = errorTitle;
        this.defaultMessageRes = defaultMessage;
        this.messageMap = new ExceptionToResourceMapping();
    }

    public ErrorMessageConfig mapError(Class<? extends Throwable> type, int messageRes) {
        messageMap.addMapping(type, messageRes);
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

    public EventBus getConverter() {
        return converter == null ? EventBus.getDefault() : converter;
    }

    public void setConverter(EventBus converter) {
        this.converter = converter;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int resolveMessage(Throwable ex) {
        // mapThrowable yields null when no mapping matches this throwable, and only then is
        // defaultMessageRes returned.
        Integer messageRes = messageMap.mapThrowable(ex);
        if (messageRes != null) {
            return messageRes;
        }
        String tag = EventBus.TAG;
        String msg = "No specific message ressource ID found for " + ex;
        return defaultMessageRes;
    }
}
