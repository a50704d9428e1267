package fr.calmevo.android.exception;

/**
 * A web service answered with a non-2xx HTTP code, which it carries.
 */
public class WebServiceRequestFailedException extends Exception {

    private final int code;

    public WebServiceRequestFailedException(int code) {
        super("HTTP " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
