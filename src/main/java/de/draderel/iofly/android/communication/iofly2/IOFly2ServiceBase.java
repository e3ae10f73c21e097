package de.draderel.iofly.android.communication.iofly2;

import android.os.SystemClock;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.common.EGatewayType;
import de.draderel.iofly.android.communication.common.IDataHandler;
import de.draderel.iofly.android.communication.common.channels.ICommunicationChannel;
import de.draderel.iofly.android.communication.common.cmd.ICallback;
import de.draderel.iofly.android.communication.common.cmd.ICommandCallback;
import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.IOFlyServiceBase;
import de.draderel.iofly.android.communication.iofly.cmd.DLPdinputTransport;
import de.draderel.iofly.android.communication.iofly.cmd.HeartBeatCommand;
import de.draderel.iofly.android.communication.iofly.cmd.LeaveCommand;
import de.draderel.iofly.android.communication.iofly.errorHandling.ResponseErrorMessages;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.models.communication.CommandRequestHandler;
import de.draderel.iofly.android.models.communication.IIoFlyMessage;
import de.draderel.iofly.android.utils.IoFlyUtils;
import de.draderel.iofly.android.utils.LogBleString;
import de.draderel.iofly.android.utils.TimerWrapper;

import java.util.Hashtable;
import java.util.LinkedList;

import timber.log.Timber;

/**
 * The base implementation of the io-fly 2 protocol device.
 */
abstract class IOFly2ServiceBase extends IOFlyServiceBase {

    /**
     * Per-message resend limit, shared by timeouts and retryable failure responses. One message
     * can go out at most 6 times: the first send plus 5 resends.
     */
    public static final int NUM_RETRIES = 5;
    /**
     * Milliseconds to wait for a message's response before the timer resends it. Six sends at 3000
     * ms each means about 18000 ms pass before the request gets a timeout error.
     */
    public static final int WAIT_FOR_RESPONSE_TIMEOUT = 3000;
    /**
     * Limit for resending a whole request whose complete response failed validation. After 3 such
     * resends the request gets an InvalidResponse error.
     */
    private static final int MAX_RETRY_RECEIVE_FULLREQUEST = 3;


    /** This hashtable is used to call the request callbacks. */
    private Hashtable<CommandRequestHandler, ICallback<CommandRequestHandler>> callbackDict = new Hashtable<>();
    /** This hashtable is used to call the callback for response only requests (i.e. Heartbeat, Process data) */
    private Hashtable<CommandRequestHandler, ICallback<CommandRequestHandler>> responseOnlyRequestsCallbackDict
            = new Hashtable<>();
    /** The request queue in case there is currently a request active. */
    private LinkedList<CommandRequestHandler> requestQueue = new LinkedList<>();
    /** The message queue for the requests messages */
    private LinkedList<IIoFlyMessage> messageQueue = new LinkedList<>();
    /** The currently active request */
    private CommandRequestHandler currentRequest;
    /** Counts the resends of a whole request whose complete response was invalid. */
    private int receiveRetryFullRequest = 0;
    /**
     * Counts resends of the head message in messageQueue. It is reset to 0 when the message is
     * answered or when the request gives up on it.
     */
    private int receiveRetryMessage = 0;
    /** Indicates that the channel is currently waiting for a response. */
    private boolean awaitingResponse = false;
    /** Timer which controls the timeout behaviour for the requests */
    private TimerWrapper timeoutTimer;

    /**
     * Help flag to manage the restart of the request in case of a request timeout.
     */
    private boolean setTimerRequest = false;
    /**
     * The two following fields are used to manage the timer for the request timeout
     * contains the previous timestamp of SystemClock.elapsedRealTime()
     */
    private long requestTimerOld = 0;
    /**
     * The two following fields are used to manage the timer for the request timeout
     * contains the next timestamp of SystemClock.elapsedRealTime()
     */
    private long requestTimerNew = 0;

    protected ICommunicationChannel<byte[]> channel;

    /**
     * Registers this service as the channel's data handler, so incoming bytes reach handleData.
     */
    public IOFly2ServiceBase(ICommunicationChannel<byte[]> channel) {
        super(channel);
        this.channel = channel;
        this.channel.setDataHandler(this);
    }

    /**
     * Returns the type of the communication device as an {@link EGatewayType}.
     */
    @Override
    public EGatewayType getType() {
        return EGatewayType.IO_FLY2;
    }

    @Override
    public void disconnect() {
        // Sends a LeaveCommand through the global communication device before the base class
        // disconnects. Both callbacks are empty, so the outcome of the command is ignored.
        MainApplication.getCommunicationDevice().runCommand(new LeaveCommand(), new ICommandCallback() {
            @Override
            public void onComplete(ICommandResponse response) {
            }

            @Override
            public void onError(ClientErrorResponse error) {
            }
        });
        super.disconnect();
    }

    /**
     * This is the channel to the gateway and after we handled the data in our application, we need to send it to the
     * gateway.
     */
    @Override
    public void send(byte[] data) {
        this.channel.send(data);
    }

    /**
     * Handles the received data coming from the channel and dispatches it to the {@link #currentRequest} or checks for
     * any requests being in {@link #responseOnlyRequestsCallbackDict} that match the content.
     *
     * @param data received data
     */
    @Override
    public synchronized void handleData(byte[] data) {
        Timber.d("Received data: [%s]", IoFlyUtils.byteArrayToHex(data, " "));
        LogBleString.getInstance().addAttribute(String.format("Input - [%s]", IoFlyUtils.byteArrayToHex(data, " ")));

        // Data that does not belong to the active request goes to the registered response-only
        // handlers.
        if (currentRequest == null || !currentRequest.isYourResponse(data)) {
            for (CommandRequestHandler responseOnlyRequest : this.responseOnlyRequestsCallbackDict.keySet()) {
                // process data and heartbeats are handled in {@link #handleProcessData} and {@link #handleHeartbeat}.
                if ((responseOnlyRequest.getCommand() instanceof DLPdinputTransport)
                        || (responseOnlyRequest.getCommand() instanceof HeartBeatCommand)) {
                    continue;
                }

                if (responseOnlyRequest.isYourResponse(data)) {
                    if (responseOnlyRequest.isValidResponse(data)) {
                        responseOnlyRequest.addResponse(data);

                        if (responseOnlyRequest.isResponseComplete()) {
                            responseOnlyRequestsCallbackDict.get(responseOnlyRequest).onComplete(responseOnlyRequest);
                        }
                    } else {
                        responseOnlyRequest.setError(data);
                        responseOnlyRequestsCallbackDict.get(responseOnlyRequest).onComplete(responseOnlyRequest);
                    }

                    // Only the first matching handler gets the data, even if others would also
                    // match.
                    break;
                }
            }

            return;
        }

        Timber.d("messageContent: [%s]", currentRequest.responseMsgContentString(data));

        // A message must be pending, because addResponse pairs the data with the head of
        // messageQueue.
        if (messageQueue.size() > 0 && currentRequest.isValidResponse(data)) {
            validResponseReceived();
            // we got a valid response. This means the communication channel is working now. So stop the current timer
            // and restart it, a new timer will be started for the next message.
            timeoutTimer.restart();
            // True once this message's response is complete. Only then is the message dropped and
            // the next one sent.
            if (currentRequest.addResponse(data, messageQueue.getFirst())) {
                // we don't need a timer for this message anymore.
                timeoutTimer.cancel();
                receiveRetryMessage = 0;
                messageQueue.removeFirst();
                awaitingResponse = false;
                sendNextMessage();
            } else {
                Timber.d("Response incomplete. Waiting for further messages...");
            }
        } else {
            // Reached for a failure response or when no message is pending. The same head message
            // is resent only if the request marks the failure as retryable.
            timeoutTimer.cancel();
            // we got an invalid response.
            if (receiveRetryMessage < NUM_RETRIES && currentRequest.shouldRetryFailureResponse(data)) {
                receiveRetryMessage++;
                awaitingResponse = false;
                sendNextMessage();
            } else {
                // now deal with the current request, it's done.
                awaitingResponse = false;
                receiveRetryMessage = 0;
                // The remaining messages of this request are dropped. sendNextRequest then decides
                // how the request ends.
                messageQueue.clear();

                // set the errors on the current Request
                currentRequest.setError(data);

                // send the next request

                sendNextRequest();

            }
        }
    }

    /**
     * Entry routine for receiving the process data frames
     *
     * @param data should contain the whole frame incl. address
     */
    @Override
    public void handleProcessData(byte[] data) {
        // send the data directly to the commands
        for (CommandRequestHandler responseOnlyRequest : this.responseOnlyRequestsCallbackDict.keySet()) {
            if (responseOnlyRequest.getCommand() instanceof DLPdinputTransport) {
                responseOnlyRequest.addResponse(data);
                responseOnlyRequestsCallbackDict.get(responseOnlyRequest).onComplete(responseOnlyRequest);
            }
        }
    }

    /**
     * Handles the response to a previous heartbeat request. For this, the data must be passed to the request object via
     * a {@link CommandRequestHandler}. The command callback will be executed on the request object when it's complete.
     *
     * @param data is the data including the address
     */
    @Override
    public void handleHeartbeat(byte[] data) {
        for (CommandRequestHandler responseOnlyRequest : this.responseOnlyRequestsCallbackDict.keySet()) {
            if (responseOnlyRequest.getCommand() instanceof HeartBeatCommand) {
                if (responseOnlyRequest.isValidResponse(data)) {
                    responseOnlyRequest.addResponse(data);

                    if (responseOnlyRequest.isResponseComplete()) {
                        responseOnlyRequestsCallbackDict.get(responseOnlyRequest).onComplete(responseOnlyRequest);
                    }
                } else {
                    responseOnlyRequest.setError(data);
                    responseOnlyRequestsCallbackDict.get(responseOnlyRequest).onComplete(responseOnlyRequest);
                }

                // only the first heartbeat request is handled
                break;
            }
        }
    }

    /**
     * Sending the {@link IIoFlyMessage}s of a {@link CommandRequestHandler} via the channel. This associates a
     * {@link ICallback} with the request. The callback will be executed once the response from the gateway arrives
     * (eventually with an error inside the Command response).
     *
     * @param message  the request to send
     * @param callback The callback that will receive the response or error
     */
    @Override
    public synchronized void sendRequest(CommandRequestHandler message, ICallback<CommandRequestHandler> callback) {
        // keep the request in queue
        this.requestQueue.add(message);
        // save the callback
        callbackDict.put(message, callback);
        // start the request
        sendNextRequest();
    }

    /**
     * Get the next request to send.
     */
    private synchronized void sendNextRequest() {
        // if we don't have a currently active request, send one if there is one in queue
        if (currentRequest == null) {
            // Clears messages left over from the previous request before the next one starts.
            this.messageQueue.clear();

            if (requestQueue.size() > 0) {
                this.currentRequest = requestQueue.removeFirst();

                // send each message to the IOFlyDevice
                for (IIoFlyMessage m : currentRequest.ioFlyMessages) {
                    // Each message is queued. Only the head is transmitted, and the rest wait
                    // until the head's response arrives.
                    this.send(m);
                }
                setTimerRequest = true;
                // Start time for the 5000 ms request check in the else branch below.
                requestTimerOld = SystemClock.elapsedRealtime();
            }
        }

        // if we already sent request and wait for response, check if the response completed the request

        if (currentRequest != null && currentRequest.isResponseComplete()) {
            // The request is reset and put back at the front of the queue. This way it is retried
            // before any other request.
            if (!currentRequest.isCompleteResponseValid()) {
                if (receiveRetryFullRequest < MAX_RETRY_RECEIVE_FULLREQUEST) {
                    receiveRetryFullRequest++;
                    currentRequest.clearGetResponses();
                    requestQueue.addFirst(currentRequest);
                    currentRequest = null;
                    sendNextRequest();
                    return;
                } else {
                    receiveRetryFullRequest = 0;
                    currentRequest.setError(ResponseErrorMessages.InvalidResponse);
                }
            }

            receiveRetryFullRequest = 0;

            // currentRequest is cleared and the next request is started before the callback runs,
            // so the callback can queue new requests at once. Removing the callback from the map
            // makes it fire only once.
            CommandRequestHandler completedRequest = currentRequest;
            currentRequest = null;
            sendNextRequest();
            ICallback<CommandRequestHandler> callback = callbackDict.remove(completedRequest);
            if (callback != null) {
                callback.onComplete(completedRequest);
            }
        } else {
            // to manage the timer for the request timeout
            if (currentRequest != null && !currentRequest.isResponseComplete() && setTimerRequest) {
                // Checked only when sendNextRequest runs. After 5000 ms or more since the request
                // started, its pending messages are dropped and the next queued request, if any,
                // takes its place.
                requestTimerNew = SystemClock.elapsedRealtime();
                if ((requestTimerNew - requestTimerOld) >= 5000L) {
                    this.messageQueue.clear();

                    if (requestQueue.size() > 0) {
                        CommandRequestHandler droppedRequest = currentRequest;
                        droppedRequest.setError(ResponseErrorMessages.NetworkConnectionLost,
                                MainApplication.getAppContext().getString(R.string.request_timeout));
                        ICallback<CommandRequestHandler> droppedCallback = callbackDict.remove(droppedRequest);
                        // The new request's first message goes out now, with its own retries.
                        awaitingResponse = false;
                        receiveRetryMessage = 0;
                        this.currentRequest = requestQueue.removeFirst();
                        // send each message to the IOFlyDevice
                        for (IIoFlyMessage m : currentRequest.ioFlyMessages) {
                            this.send(m);
                        }
                        setTimerRequest = true;
                        requestTimerOld = SystemClock.elapsedRealtime();
                        if (droppedCallback != null) {
                            droppedCallback.onComplete(droppedRequest);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a message to the message queue. This method also ensures that not the whole request is cancelled if a
     * response timeout is reached for one message.
     *
     * @param message
     */
    private void send(IIoFlyMessage message) {
        // Queued first. sendNextMessage transmits it only when no other message is awaiting a
        // response.
        this.messageQueue.add(message);
        sendNextMessage();
    }

    /**
     * After a message was send over the channel, it will wait for a timeout and try to send the message again for NUM
     * RETRIES. If the retries also time out, the whole request will be canceled and the request error response will be
     * set. The next request from {@link #requestQueue} will be sent if there is still one.
     */
    private synchronized void sendNextMessage() {
        // awaitingResponse keeps exactly one message in flight at a time.
        if (!awaitingResponse && messageQueue.size() > 0) {
            awaitingResponse = true;
            sendToChannel(messageQueue.getFirst());

            // The head of the queue is still the message just sent.
            Timber.d("Send next message: %s", currentRequest.requestMessageOutput(messageQueue.getFirst()));

            // resend the message if no response arrives in time.
            startTimeoutTimer();
        } else if (messageQueue.size() == 0) {
            // An empty queue means every message of the request is answered, so the request's
            // completion is checked.
            sendNextRequest();
        }
    }

    /**
     * Subclasses write one message to their transport.
     */
    @Override
    protected abstract void sendToChannel(IIoFlyMessage message);

    /**
     * Cancels any running timer first, so only one timeout is ever pending.
     */
    private void startTimeoutTimer() {
        // on timeout re-send the message
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        timeoutTimer = new TimerWrapper(new Runnable() {
            @Override
            public void run() {
              synchronized (IOFly2ServiceBase.this) {
                if (receiveRetryMessage < NUM_RETRIES) {
                    // just send the current message again. The queue is untouched.
                    awaitingResponse = false;
                    // awaitingResponse is cleared first, so sendNextMessage resends the head
                    // message instead of skipping it. Counted before the resend, whose answer can
                    // reset the count on the receive thread at once.
                    receiveRetryMessage++;
                    sendNextMessage();
                    Timber.d("timeout.. resending");
                } else {
                    receiveRetryMessage = 0;
                    awaitingResponse = false;
                    // now remove the whole message queue and set an error
                    Timber.d("Timeout receiving message.. sending next");

                    // Retries are used up. The request's remaining messages are dropped, a timeout
                    // error is set, and the queue moves on.
                    messageQueue.clear();

                    if (currentRequest != null) {
                        currentRequest.setError(ResponseErrorMessages.NetworkConnectionLost,
                                MainApplication.getAppContext().getString(R.string.request_timeout));
                    }
                    sendNextRequest();
                }
              }
            }
        }, WAIT_FOR_RESPONSE_TIMEOUT);
    }

    /**
     * Receiving a response for the message but we don't actually need the response all the time. We just need to notify
     * the respective callback of the message....this method add the request to the hash table and will be called back
     * if the command response arrived without a previous request by the application.
     *
     * @param message
     * @param callback
     */
    @Override
    public void setResponseOnlyRequest(CommandRequestHandler message, ICallback<CommandRequestHandler> callback) {
        // Keyed by handler. Registering the same handler again replaces its callback, and a null
        // key or value makes Hashtable throw.
        responseOnlyRequestsCallbackDict.put(message, callback);
    }

    /**
     * Returns the name of the io-fly device as a string.
     */
    @Override
    public String getName() {
        return "iOFly2";
    }

    /**
     * Intentionally empty. The constructor already made this service the channel's data handler.
     */
    @Override
    public void setDataHandler(IDataHandler handler) {
    }

    /** Use this method to set the time when a valid response arrives / is received */
    @Override
    protected abstract void validResponseReceived();
}
