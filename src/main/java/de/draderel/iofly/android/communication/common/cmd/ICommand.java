package de.draderel.iofly.android.communication.common.cmd;

import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.models.communication.CommandRequestHandler;
import de.draderel.iofly.android.models.communication.IIoFlyMessage;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;

import java.util.List;

/**
 * This interface must be implemented by all commands. The commands are executed by an communication channel.
 * The basic procedure to run a command is:
 *
 *      1) Create a new command: <code>ICommand command = new DLReadParam(new int[]{9, 10, 11});</code>.
 *      2) Send it to the device: <code>MainApplication.getCommunicationDevice().runCommand(command, commandCallback);</code><br/>
 *      3) After the response is completely rceived and is bean decoded by the command the <code>onComplete(ICommandResponse)</code> is executed.
 *
 * When a command fails an error message is replayed and executed.
 */
public interface ICommand {

    /**
     * This is called when a command has been executed successful. It can be used for example to change the state of a
     * object.
     */
    void executionSucceeded();

    /**
     * Return the properties of a command. See {@link IoFlyCommandProperties} for details about the properties.
     *
     * @return Command properties
     */
    IoFlyCommandProperties getCommandProperties();

    /**
     * Returns the default response object which can be generated. The communication service may use
     * the default response if multiple same request h. Also a waiting command can use the default response if it receives an unknown answer.
     *
     * Should be called as little as possible. E.g. it is used in:
     * <ul>
     *     <li>Generate a GUI command</li>
     *     <li>one time before a command is added to the pending list</li>
     *     <li>one time after a message from the device is received. When creating the response for each pending request</li>
     * </ul>
     *
     * @return object containing the default response for the current command
     */
    ICommandResponse getDefaultResponse();

    /**
     * Generate a list of request messages. The list index is an interface to gradually generate the message list and decode the bytes which represents a message.
     * The basic functionality should be as follows:<br/>
     * <ol>
     *     <li>The send function starts with a negative value (-1). Therefore all initialization can be done in the first call of this function and the first element can be returned.</li>
     *     <li>After generating the first message always the next index is returned till the last message and null is returned when it is send. This means the next element always must be
     *     pregenerated for the getMessageType method. An empty list should never be returned by this function.</li>
     *     <li>The interface can also be used for decoding of the messages.</li>
     * </ol>
     *
     * The responsibility to access the list of request message will be at the communication device.
     *
     * @param index Current index for the command
     * @return list of request messages
     */
    List<IIoFlyMessage> getRequestMessages(final int index);

    /**
     * Return the complete answer. In some cases it is necessary to decode the answer of each request. To have direct access to the answers (multiple or not) the
     * list of byte arrays is passed to this method. The decoding of the message can be done either here or in this object.
     *
     * This method is not called by the GUI thread. Therefore it is not necessary to do all operations in a Runnable.
     *
     * @return response
     */
    ICommandResponse getResponse(CommandRequestHandler requestHandler);

    /**
     * Turns one request message, not the whole list from getRequestMessages, into a String.
     */
    String requestMessageOutput(IIoFlyMessage request);
    /**
     * Analyze the response message. That means the list of byte elements is parsed till a complete response is decoded. This decode method is used when a command does not need to have
     * single responses for requests.
     *
     * @param answerList
     * @return The command object finished parsing the answer when returning true.
     */
    boolean isResponseComplete(List<byte[]> answerList);

    /**
     * Check if a response for the request is complete. This response must not be the last one but it can be the last.
     *
     * @param answer Each answer can hold the complete response. This must be the case if each request is executed in a single transmission with the device.
     * @param request The request which is set to the device.
     *
     * @return True if the response is received completely and false otherwise or if the message list holding the response could not be identified.
     */
    boolean isRequestAnswerComplete(IIoFlyMessage request, List<byte[]> answer);

    /**
     * Validate the complete request answer.
     * The implementation may only build a checksum and compare it or check all messages and then the response.
     * The command object must be able to handle an error in single response elements and indicate that it has
     * occurred.
     *
     * @param answerList The received responses without the correct answer messages since they may be changed to a complete response;
     *
     * @return Return true when the command object is able to validate the complete answer.
     */
    boolean isCompleteResponseValid(List<byte[]> answerList);
}
