package de.draderel.iofly.android.communication.iofly;

import android.os.SystemClock;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.common.EGatewayType;
import de.draderel.iofly.android.communication.common.IConnectionCallback;
import de.draderel.iofly.android.communication.common.IDataHandler;
import de.draderel.iofly.android.communication.common.IIOLinkService;
import de.draderel.iofly.android.communication.common.channels.ICommunicationChannel;
import de.draderel.iofly.android.communication.common.cmd.ICallback;
import de.draderel.iofly.android.communication.iofly.errorHandling.ResponseErrorMessages;
import de.draderel.iofly.android.models.communication.CommandRequestHandler;
import de.draderel.iofly.android.models.communication.IIoFlyMessage;
import de.draderel.iofly.android.utils.IoFlyUtils;
import de.draderel.iofly.android.utils.LogBleString;
import de.draderel.iofly.android.utils.TimerWrapper;

import java.util.Hashtable;
import java.util.LinkedList;

import timber.log.Timber;

/**
 * Request engine shared by the transports. One request is in flight at a time, and its messages go
 * out one by one, each waiting for its response. Data the current request does not claim goes to
 * the response-only handlers.
 */
public abstract class IOFlyServiceBase implements IIOLinkService<byte[]>, IDataHandler {
    /**
     * Variables
     */
    private TimerWrapper timeoutTimer;
    /**
     * Request callbacks; each is removed and called once its request completes.
     */
    private Hashtable<CommandRequestHandler, ICallback<CommandRequestHandler>> callbackDict = new Hashtable<>();
    /**
     * Response-only handlers are never removed here; they stay active for the life of the service.
     */
    private Hashtable<CommandRequestHandler, ICallback<CommandRequestHandler>> responseOnlyRequestsCallbackDict = new Hashtable<>();
    private LinkedList<CommandRequestHandler> requestQueue = new LinkedList<>(); // stores the next requests to be send to the server
    /**
     * Messages of the current request; the head is the one awaiting a response.
     */
    private LinkedList<IIoFlyMessage> messageQueue = new LinkedList<>(); // stores the next messages which will be send to the server
    protected ICommunicationChannel<byte[]> channel;
    private CommandRequestHandler currentRequest; // stores the current request
    public static final int WAIT_FOR_RESPONSE_TIMEOUT = 3000; // time to wait for a complete response in milli-seconds
    /**
     * How often a whole request is resent when its complete response fails validation.
     */
    private static final int MAX_RETRY_RECEIVE_FULLREQUEST = 3; // resend a command/request 3 times if response invalid
    private int receiveRetryFullRequest = 0;
    /**
     * Shared by timeouts and retryable failure responses; capped at NUM_RETRIES.
     */
    private int receiveRetryMessage = 0; // # of retries for a dedicated message
    private boolean awaitingResponse = false;  // is our client awaiting a response from machine
    private boolean setTimerRequest = false;
    public static final int NUM_RETRIES = 5;
    /**
     * elapsedRealtime stamps; a request still incomplete 5 s after sending can be replaced.
     */
    private long requestTimerOld = 0;
    private long requestTimerNew = 0;

    /**
     * 20 bytes long, the same as the BLE frame size.
     */
    protected static final byte[] SYNC_MESSAGE = new byte[] {(byte)0xff, (byte)0xfe, (byte)0xfd, (byte)0xfc, (byte)0xfb, (byte)0xfa, (byte)0xf9, (byte)0xf8, (byte)0xf7, (byte)0xf6, (byte)0xf5, (byte)0xf4, (byte)0xf3, (byte)0xf2, (byte)0xf1, (byte)0xf0, (byte)0xef, (byte)0xee, (byte)0xed, (byte)0xec};

    public IOFlyServiceBase(ICommunicationChannel<byte[]> channel) {
        this.channel = channel;
        this.channel.setDataHandler(this);
    }

    public EGatewayType getType() {
        return EGatewayType.IO_FLY;
    }

    public boolean connect(IConnectionCallback onConnected) {
        this.channel.setDataHandler(this);
        return channel.connect(onConnected);
    }

    /**
     * Queued and in-flight requests are dropped without their callbacks being called.
     */
    public void disconnect() {
        channel.disconnect();
        synchronized (this) {
            if (this.timeoutTimer != null) {
                this.timeoutTimer.cancel();
            }
            this.currentRequest = null;
            this.requestQueue.clear();
            this.messageQueue.clear();
            this.callbackDict.clear();
            this.awaitingResponse = false;
            this.receiveRetryMessage = 0;
        }
    }

    public void setDataHandler(IDataHandler callback) {

    }

    public void send(byte[] data) {
        channel.send(data);
    }

    public synchronized void handleData(byte[] data) {
        if(this.currentRequest != null && this.currentRequest.isYourResponse(data)) {
            LogBleString bleString = LogBleString.getInstance();
            bleString.addAttribute(String.format("Input - [%s]", IoFlyUtils.byteArrayToHex(data, " ")));
            Timber.d("messageContent: [%s]", this.currentRequest.responseMsgContentString(data));
            // A valid response counts only while a message is outstanding; otherwise it takes the
            // failure path.
            if (messageQueue.size() > 0 && this.currentRequest.isValidResponse(data)) {
                    this.validResponseReceived();
                    timeoutTimer.restart(); // server is alive -> so restart the timer
                    // True once this message's response is complete. The next message is then
                    // sent; an empty queue leads to sendNextRequest, which finishes the request.
                    if (this.currentRequest.addResponse(data, messageQueue.getFirst())) {
                        // the response for the current message is complete
                        timeoutTimer.cancel();
                        this.receiveRetryMessage = 0;
                        messageQueue.removeFirst();
                        this.awaitingResponse = false;
                        this.sendNextMessage();
                    } else {
                        Timber.d("Response incomplete. Waiting for further messages...");
                    }
            } else {
                // stop timer and check whether we should send retry the response
                timeoutTimer.cancel();
                // A retryable failure resends the head message, which stays in the queue.
                if(this.receiveRetryMessage < IOFlyServiceBase.NUM_RETRIES && this.currentRequest.shouldRetryFailureResponse(data)) {
                    Timber.d("invalid message: [%s].", IoFlyUtils.byteArrayToHex(data, " "));
                    this.receiveRetryMessage += 1;
                    // set the awaiting response to false, sendNextMessage sets it to true anyway
                    this.awaitingResponse = false;
                    // send the same received command request as a response again
                    this.sendNextMessage();
                } else {
                    this.awaitingResponse = false;
                    // reset the received retries
                    this.receiveRetryMessage = 0;
                    Timber.d("received failure message: [%s].", IoFlyUtils.byteArrayToHex(data, " "));
                    // clear the complete message queue to sync the message
                    this.messageQueue.clear();
                    this.currentRequest.setError(data);
                    this.sendNextRequest();
                }
            }
        } else {
            // iterate over all stored response-only requests and get the right one
            for(CommandRequestHandler request : this.responseOnlyRequestsCallbackDict.keySet()) {
                if(request.isYourResponse(data)) {
                    // process received data
                    if(request.isValidResponse(data)) {
                        // if response is valid, handle...
                        request.addResponse(data);
                        // Partial responses build up inside the request over several calls.
                        if (request.isResponseComplete()) {
                            responseOnlyRequestsCallbackDict.get(request).onComplete(request);
                        }
                    } else {
                        // if response is not valid, give back the error code
                        request.setError(data);
                        responseOnlyRequestsCallbackDict.get(request).onComplete(request);
                    }
                    break;
                }
            }
        }
    }

    public void handleProcessData(byte[] data) {
        this.handleData(data);
    }

    public void handleHeartbeat(byte[] data) {
        this.handleData(data);
    }

    /**
     * A new request starts at once only if none is in flight.
     */
    public synchronized void sendRequest(CommandRequestHandler request, ICallback<CommandRequestHandler> onReceived) {
        requestQueue.add(request);
        this.callbackDict.put(request, onReceived);
        sendNextRequest();
    }

    /**
     * Method to send the next request.
     */
    private synchronized void sendNextRequest() {
        // A new request starts only when none is in flight; its messages replace any left in the
        // queue.
        if(currentRequest == null) {
            messageQueue.clear();
            if (requestQueue.size() > 0) {
                currentRequest = requestQueue.removeFirst();
                for (IIoFlyMessage message : currentRequest.ioFlyMessages) {
                    this.send(message);
                }
                // timer should be set now
                setTimerRequest = true;
                // get the current time of request
                requestTimerOld = SystemClock.elapsedRealtime();
            }
        }
        if(currentRequest != null) {
            if(currentRequest.isResponseComplete()) {
                if (!currentRequest.isCompleteResponseValid()) {
                    if (receiveRetryFullRequest < MAX_RETRY_RECEIVE_FULLREQUEST) {
                        // if response is invalid, set it to null and send cmd again
                        receiveRetryFullRequest++;
                        currentRequest.clearGetResponses();
                        // Put back at the head with its responses cleared, so it is resent before
                        // any other request.
                        requestQueue.addFirst(currentRequest);
                        currentRequest = null;
                        this.sendNextRequest();
                        return;
                    }
                    else {
                        receiveRetryFullRequest = 0;
                        currentRequest.setError(ResponseErrorMessages.InvalidResponse);
                    }
                }
                receiveRetryFullRequest = 0;
                CommandRequestHandler oldRequest = this.currentRequest;
                // The next request starts before the old callback runs, so a request the callback
                // queues goes behind it.
                this.currentRequest = null;
                sendNextRequest();
                ICallback<CommandRequestHandler> callback = this.callbackDict.remove(oldRequest);
                if (callback != null) {
                    // respond to request
                    callback.onComplete(oldRequest);
                }
            } else if (currentRequest != null && !currentRequest.isResponseComplete()) {
                if (setTimerRequest) {
                    requestTimerNew = SystemClock.elapsedRealtime();
                    // Runs only when sendNextRequest is called. After 5 s the next queued request
                    // replaces the incomplete one, which ends with the timeout error. With an
                    // empty queue nothing changes.
                    if (requestTimerNew - requestTimerOld >= 5000L) {
                        messageQueue.clear();
                        if (requestQueue.size() > 0) {
                            CommandRequestHandler droppedRequest = currentRequest;
                            droppedRequest.setError(ResponseErrorMessages.NetworkConnectionLost,
                                    MainApplication.getAppContext().getString(R.string.request_timeout));
                            ICallback<CommandRequestHandler> droppedCallback = callbackDict.remove(droppedRequest);
                            // The new request's first message goes out now, with its own retries.
                            awaitingResponse = false;
                            receiveRetryMessage = 0;
                            currentRequest = requestQueue.removeFirst();
                            for (IIoFlyMessage message : currentRequest.ioFlyMessages) {
                                this.send(message);
                            }
                            // timer should be set now
                            setTimerRequest = true;
                            // get the current time of request
                            requestTimerOld = SystemClock.elapsedRealtime();
                            if (droppedCallback != null) {
                                droppedCallback.onComplete(droppedRequest);
                            }
                        }
                    }
                }
            }
        }
    }

    private void send(IIoFlyMessage message) {
        messageQueue.add(message);
        sendNextMessage();
    }

    private synchronized void sendNextMessage() {
        // At most one message awaits a response; with an empty queue this moves on to finishing
        // the request.
        if(!awaitingResponse && messageQueue.size() > 0) {
            awaitingResponse = true;
            Timber.d("Send next message: %s", currentRequest.requestMessageOutput(messageQueue.getFirst()));
            this.startTimeoutTimer();
            // Sent last: the answer can arrive, on the receive thread, at once.
            sendToChannel(messageQueue.getFirst());
        } else if (messageQueue.size() == 0) {
            this.sendNextRequest();
        }
    }

    /**
     * Each sent message gets a new 3 s timeout. On expiry the head message is resent up to
     * NUM_RETRIES times. After that the queue is cleared, the request gets a timeout error and the
     * next request starts.
     */
    private void startTimeoutTimer() {
        // destroy old timer
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
        }

        this.timeoutTimer = new TimerWrapper(new Runnable() {
            @Override
            public void run() {
                synchronized (IOFlyServiceBase.this) {
                if(receiveRetryMessage < IOFlyServiceBase.NUM_RETRIES) {
                    awaitingResponse = false; // resend also if we really waited for a response
                    // Counted before the resend, whose answer can reset the count on the receive
                    // thread at once.
                    receiveRetryMessage += 1;
                    sendNextMessage();
                    Timber.d("timeout.. resending");
                }
                else {
                    receiveRetryMessage = 0;
                    awaitingResponse = false;
                    Timber.d("Timeout receiving message.. sending next");
                    messageQueue.clear();
                    if(currentRequest != null) {
                        currentRequest.setError(ResponseErrorMessages.NetworkConnectionLost, MainApplication.getAppContext().getString(R.string.request_timeout));
                    }
                    sendNextRequest();
                }
                }
            }
        }, WAIT_FOR_RESPONSE_TIMEOUT);
    }

    /**
     * Putting the same key again replaces its handler.
     */
    public synchronized void setResponseOnlyRequest(CommandRequestHandler request, ICallback<CommandRequestHandler> onReceived) {
        this.responseOnlyRequestsCallbackDict.put(request, onReceived);
    }

    protected abstract void sendToChannel(IIoFlyMessage msg);

    protected abstract void validResponseReceived();

    public String getName() {
        return "iO-Fly";
    }
}
