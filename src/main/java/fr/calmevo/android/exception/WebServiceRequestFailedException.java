package fr.calmevo.android.exception;

/**
 * A web service answered with a non-2xx HTTP code, given in the message.
 */
public class WebServiceRequestFailedException extends Exception {

    public WebServiceRequestFailedException(int code) {
        super("HTTP " + code);
    }
}
