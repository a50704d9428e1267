/*
 * Runs a task's onExecute either synchronously through execute or on a new thread through
 * executeAsync, reporting start, result, error and cancel to an optional TaskListener.
 */
package fr.calmevo.android.task;

public abstract class BaseTask<Result>
{
    protected boolean canceled = false;
    protected TaskListener<Result> listener;

    public Result execute() throws Exception
    {
        // Only execute clears canceled; executeAsync keeps whatever an earlier cancel set.
        canceled = false;
        return onExecute();
    }

    public void executeAsync(TaskListener<Result> listener)
    {
        this.listener = listener;
        // onStart fires on the caller's thread before the worker thread starts; the result or
        // error is sent from the worker thread.
        sendOnStart();
        Thread t = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Result result = onExecute();
                    sendOnFinished(result);
                } catch (Exception ex)
                {
                    sendOnError(ex);
                }
            }
        });
        t.start();
    }

    protected abstract Result onExecute() throws Exception;

    /**
     * The send methods are hooks that subclasses can override to deliver events elsewhere; here
     * they call the fire methods directly.
     */
    protected void sendOnStart()
    {
        fireOnStart();
    }

    protected void sendOnFinished(final Result result)
    {
        fireOnFinished(result);
    }

    protected void sendOnError(final Exception ex)
    {
        fireOnError(ex);
    }

    protected void fireOnStart()
    {
        if (listener != null)
        {
            listener.onStart();
        }
    }

    protected void fireOnFinished(final Result result)
    {
        // Cancellation suppresses only onFinished; onStart and onError still reach the listener.
        if (listener != null && !canceled)
        {
            listener.onFinished(result);
        }
    }

    protected void fireOnError(final Exception ex)
    {
        if (listener != null)
        {
            listener.onError(ex);
        }
    }

    /**
     * Setting the flag does not stop onExecute; it only hides the result, and onCancel is called
     * at once.
     */
    protected void cancel()
    {
        canceled = true;
        if(listener != null)
            listener.onCancel();
    }
}
