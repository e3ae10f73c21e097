/*
 * Receives process input data without building any request messages. Replies carry a total length
 * at index 4, their offset at index 3 and data from index 5, and are assembled in place into a
 * DLPdinputTransportResponse. isResponseComplete tracks which payload bytes have arrived, while
 * isRequestAnswerComplete and isCompleteResponseValid accept anything. getDefaultResponse, which
 * OfflineDevice hands back to callers, builds a process data buffer from each element's default
 * value.
 */
package de.draderel.iofly.android.communication.iofly.cmd;

import de.draderel.iofly.android.applications.MainApplication;
import de.draderel.iofly.android.communication.common.responses.ICommandResponse;
import de.draderel.iofly.android.communication.iofly.errorHandling.ResponseErrorMessages;
import de.draderel.iofly.android.communication.iofly.responses.ClientErrorResponse;
import de.draderel.iofly.android.communication.iofly.responses.DLPdinputTransportResponse;
import de.draderel.iofly.android.models.byteDatatypes.IByteDatatypeConverter;
import de.draderel.iofly.android.models.communication.CommandCode;
import de.draderel.iofly.android.models.communication.CommandRequestHandler;
import de.draderel.iofly.android.models.communication.IIoFlyMessage;
import de.draderel.iofly.android.models.communication.ISensorValue;
import de.draderel.iofly.android.models.communication.IoFlyCommandProperties;
import de.draderel.iofly.android.models.parameters.IParameter;
import de.draderel.iofly.android.models.parameters.ParameterFactory;
import de.draderel.iofly.android.utils.ArrayUtils;
import de.draderel.iofly.android.utils.IoFlyUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * This class describes the DLPdinputTransport command in acyclic mode.
 * Such a message can be used to retrieve large amounts of data from a sensor in a series of
 * request-response
 */
@IoFlyCommandProperties(commandCode = CommandCode.dl_pdinput_transport,
        idxLength = 1,
        idxError = 2,
        idxPayload_len = 4,
        idxPayload_offset = 3,
        dataIdxBegin = 5,
        respMinLength = 5)
public class DLPdinputTransport extends IOFlyCmdBase {

    @Override
    public ICommandResponse getResponse(CommandRequestHandler cmdRequest) {
        if (cmdRequest.error != null) {
            //In offline mode an error is returned, which is transformed into a one-byte response
            if (cmdRequest.error == ResponseErrorMessages.OfflineMode)
                return new DLPdinputTransportResponse(new byte[]{0x00});

            // Every other recorded error is passed on unchanged as a client error.
            return new ClientErrorResponse(cmdRequest.error, cmdRequest.errorMsg, cmdRequest.errorCode);
        }

        List<byte[]> responses = cmdRequest.clearGetResponses();
        if (responses != null && responses.size() > 0) {
            //Each response carries its payload offset, so the data is put together in place
            byte[] first = responses.get(0);
            // The total size is read unsigned from byte 4 of the first response. A first response
            // too short to hold it gives an empty result.
            int datalength = first.length > getCommandProperties().idxPayload_len() ?
                    first[getCommandProperties().idxPayload_len()] & 0xFF : 0;

            byte[] responseData = new byte[datalength];
            for (byte[] response : responses) {
                if (response.length <= getCommandProperties().idxPayload_offset())
                    continue;
                int offset = response[getCommandProperties().idxPayload_offset()] & 0xFF;
                // Example: with total 10, a 9-byte response with offset 6 carries 4 data bytes,
                // which are written to positions 6 to 9.
                int length = response.length - getCommandProperties().dataIdxBegin();

                // Data reaching past the declared total is cut off.
                if (offset + length > datalength)
                    length = datalength - offset;
                for (int i = 0; i < length; i++) {
                    responseData[offset + i] = response[getCommandProperties().dataIdxBegin() + i];
                }
            }
            return new DLPdinputTransportResponse(responseData);
        }
        return new ClientErrorResponse(ResponseErrorMessages.NoAnswer, "No Answer was received", null);
    }

    @Override
    public boolean isResponseComplete(List<byte[]> responses) {
        if (responses.size() < 1)
            return false;
        // The first response needs at least 5 bytes before the total length can be read.
        if (responses.get(0).length <= getCommandProperties().idxPayload_len())
            return false;

        int datalength = responses.get(0)[getCommandProperties().idxPayload_len()] & 0xFF;
        // Flags stop repeated chunks from being counted twice. A total of 0 is complete
        // immediately.
        boolean[] bytesReceived = new boolean[datalength];

        int received = 0;
        for (byte[] response : responses) {
            if (response.length <= getCommandProperties().idxPayload_offset())
                continue;
            int offset = response[getCommandProperties().idxPayload_offset()] & 0xFF;
            // The literal 5 equals this command's dataIdxBegin, so the result is the exclusive end
            // position of the chunk's data.
            int length = offset + response.length - 5;

            if (length > datalength)
                length = datalength;
            for (int i = offset; i < length; i++) {
                if (!bytesReceived[i]) {
                    received++;
                    bytesReceived[i] = true;
                }
            }
        }
        return datalength == received;
    }

    @Override
    public List<IIoFlyMessage> getRequestMessages(int maxLength) {
        // Empty list, so nothing is sent for this command.
        List<IIoFlyMessage> msgs = new LinkedList<IIoFlyMessage>();
        return msgs;
    }

    @Override
    public ICommandResponse getDefaultResponse() {
        // Without current process data input, the base class default is returned instead.
        if (MainApplication.getCurrentProcessDataIn() != null) {
            IParameter paramProcessDataIn = ParameterFactory
                    .initParameterProcessDataIn(MainApplication.getCurrentProcessDataIn(), null);
            // The buffer size comes from the bit length of the whole process data parameter,
            // converted to bytes.
            int processDataInByteLength = IoFlyUtils
                    .getByteLength(paramProcessDataIn.getBitLength());
            byte[] processDataIn = new byte[processDataInByteLength];
            for (IParameter param : IoFlyUtils.getProcessDataElements(MainApplication.getCurrentProcessDataIn())) {
                ISensorValue defaultSensorValue = param.getDefaultSensorValue();
                IByteDatatypeConverter byteDatatypeConverter = param.getDatatypeConverter();
                // Elements lacking a default value or a converter leave their bits zero. The
                // others are written at their own bit offset and bit length.
                if (defaultSensorValue != null && byteDatatypeConverter != null) {
                    byte[] bytes = byteDatatypeConverter.getBytesFromValue(defaultSensorValue);
                    processDataIn = ArrayUtils.replaceArrayPart(processDataIn, bytes, param.getBitOffset(), param.getBitLength());
                }
            }
            return new DLPdinputTransportResponse(processDataIn);
        }
        return super.getDefaultResponse();
    }

    @Override
    public boolean isRequestAnswerComplete(IIoFlyMessage request, List<byte[]> responses) {
        // Any response at all completes the request.
        return true;
    }

    @Override
    public boolean isCompleteResponseValid(List<byte[]> message) {
        // The assembled reply is not validated.
        return true;
    }
}
