/*
 * Byte-array helpers for packed binary values stored most significant byte first. The bit-level
 * methods reverse their input so that index 0 is the least significant byte, count bit offsets
 * from bit 0 of the last input byte, work byte by byte, and reverse the result back.
 * replaceArrayPart writes a bit field into such a value, and getBytesOfInterest reads one out and
 * sign-extends its top byte. reverse, merge and IoFlyUtils.byteListToArray support them; the
 * remaining methods pad, crop, join or trim arrays.
 */
package de.draderel.iofly.android.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;

import timber.log.Timber;

public class ArrayUtils {

    /**
     * Returns a new array, so callers may change the result without touching the input.
     */
    public static byte[] reverse(byte[] array) {
        if (array == null) return null;

        byte[] ret = new byte[array.length];

        int arrayLength = array.length;
        for (int i = 0; i < arrayLength; i++) {
            ret[i] = array[arrayLength - 1 - i];
        }

        return ret;
    }

    public static byte[] fillCropLeading(byte[] array, int toLength) {
        if (array == null) {
            return new byte[toLength];
        }

        byte fillByte = (byte) 0;
        // A negative first byte means the big-endian value has its sign bit set, so padding with
        // 0xFF keeps a two's-complement number intact: {0x80} widened to 3 gives {0xFF, 0xFF,
        // 0x80}.
        if (array.length > 0 && array[0] < 0) {
            fillByte = (byte) -1; //0xFF
        }
        return fillCropLeading(array, toLength, fillByte);
    }

    public static byte[] fillCropLeading(byte[] array, int toLength, byte fillByte) {
        // MAX_VALUE makes every index a fill position when array is null, so the result is all
        // fillByte.
        int diffCount = Integer.MAX_VALUE;
        byte[] ret = new byte[toLength];

        if (array != null) {
            diffCount = toLength - array.length;
            // Equal length returns the input itself, not a copy.
            if (diffCount == 0) return array;
        }

        for (int i = 0; i < toLength; i++) {
            // A negative diffCount (input longer than toLength) never fills and reads array[i +
            // |diffCount|], dropping leading bytes: {1,2,3,4} cropped to length 2 gives {3,4}.
            if (i < diffCount) {
                ret[i] = fillByte;
            } else {
                ret[i] = array[i - diffCount];
            }
        }

        return ret;
    }

    /**
     * Concatenates array1 then array2 into a new array; both must be non-null.
     */
    public static byte[] merge(byte[] array1, byte[] array2) {
        int length1 = array1.length;
        byte[] ret = Arrays.copyOf(array1, length1 + array2.length);

        for (int i = length1; i < array2.length + length1; i++) {
            ret[i] = array2[i - length1];
        }
        return ret;
    }

    public static byte[] append(byte[] old, byte valueByte) {
        int length = old.length;
        byte[] ret = Arrays.copyOf(old, length + 1);
        ret[length] = valueByte;
        return ret;
    }

    public static byte[] truncateArrayTailingZeros(byte[] array) {
        if (array == null) return null;

        int startIndex = array.length - 1;
        // An empty array is returned as is.
        if (startIndex < 0) return array;

        // The scan stops at index 0, so at least one byte remains: {5,0,0} gives {5} and {0,0}
        // gives {0}.
        while (array[startIndex] == 0x00 && startIndex > 0) {
            startIndex--;
        }

        return Arrays.copyOfRange(array, 0, startIndex + 1);
    }

    /**
     * Overwrites bitLength bits of oldArray, starting bitOffset bits above bit 0 of its last byte,
     * with the low bits of replacement, and returns a new array. If the field reaches past
     * oldArray, the result gains zero bytes in front. Example: old {0x00, 0xFF}, replacement
     * {0x0A}, offset 4, length 4 gives {0x00, 0xAF}.
     */
    public static byte[] replaceArrayPart(byte[] oldArray, byte[] replacement, int bitOffset, int bitLength) {
        if (oldArray == null) {
            return null;
        } else if (replacement == null) {
            return oldArray;
        }

        byte[] oldData = reverse(oldArray);
        byte[] newData = oldData.clone();
        replacement = reverse(replacement);

        // A bitLength below 1 means the whole replacement.
        if (bitLength < 1) {
            bitLength = replacement.length * 8;
        }
        if (bitOffset < 0) {
            bitOffset = 0;
        }

        // Bytes needed to hold the field; for example, offset 12 and length 8 need ceil(20/8) = 3.
        // Zeros are appended to the reversed arrays and become leading bytes after the final
        // reverse.
        int minLength = (int) Math.ceil((float) (bitOffset + bitLength) / 8);
        if (newData.length < minLength) {
            oldData = merge(oldData, new byte[minLength - oldData.length]);
            newData = merge(newData, new byte[minLength - newData.length]);
        }

        // The clamp comes after the resize, so the size still follows the requested length.
        bitLength = Math.min(bitLength, replacement.length * 8);

        int startIndex = 0;
        boolean overlap = false;
        int tmp = 0;

        for (int i = 0; i < newData.length; i++) {
            if (bitOffset > 0) {
                // Whole bytes below the field keep their copied old value; startIndex moves to the
                // first byte the field touches.
                if (bitOffset > 7) {
                    bitOffset -= 8;
                    startIndex = i + 1;
                    continue;
                } else if (!overlap) {
                    // In the first, partly covered byte, the low bitOffset bits keep their old
                    // value and the high bits take the low bits of replacement[0]. With offset 4,
                    // old 0xFF and replacement 0x0A: old part 0x0F, new part 0xA0, byte 0xAF,
                    // carry 0.
                    startIndex = i;
                    int mspShift = 8 - bitOffset;

                    //get old and new first data byte to combine (means data-byte overlaps)
                    int oldLowerPart = (int) oldData[i] << mspShift;
                    oldLowerPart = oldLowerPart & 255;
                    oldLowerPart = oldLowerPart >>> mspShift;

                    int newLowerPart = (int) replacement[0] << bitOffset;
                    newLowerPart = newLowerPart & 255;

                    //write computed result
                    newData[i] = (byte) (oldLowerPart | newLowerPart);
                    tmp = (((int) replacement[0] & 255) >>> mspShift); //store MSP for next data byte

                    bitLength = bitLength - mspShift;
                    overlap = true;
                } else {
                    //combine tmp with next byte
                    int replIndex = i - startIndex;

                    // For later bytes of an unaligned field, the carry fills the low bitOffset
                    // bits and the next replacement byte, shifted up, fills the rest; once
                    // replacement runs out a zero byte is used.
                    int replByte = replIndex < replacement.length ? ((int) replacement[replIndex] & 255) : 0;

                    int rest = replByte << bitOffset;
                    rest = rest & 255;

                    newData[i] = (byte) (tmp | rest);
                    tmp = replByte >>> (8 - bitOffset);
                    bitLength = bitLength - 8;
                }
            } else if (bitLength > 0) {
                // In the byte-aligned case whole replacement bytes are copied, with zeros once
                // replacement runs out.
                if (replacement.length > i - startIndex) {
                    newData[i] = replacement[i - startIndex];
                } else {
                    //fill with zeros
                    newData[i] = (byte) 0;
                }
                bitLength = bitLength - 8;
            }

            // A negative bitLength means this byte took more bits than the field has. Its top
            // bitOverrun bits are restored from oldData, so bits above the field keep their old
            // values, and the loop ends.
            if (bitLength < 0) {
                int bitOverrun = 0 - bitLength;
                int mask = ((int) oldData[i] & 255) >>> (8 - bitOverrun);
                newData[i] = (byte) ((newData[i] << bitOverrun & 255) >>> bitOverrun);
                newData[i] = (byte) (mask << (8 - bitOverrun) | newData[i]);
                break;
            } else if (bitLength == 0) {
                break;
            }
        }

        return reverse(newData);
    }

    /**
     * Reads bitLength bits starting bitOffset bits above bit 0 of the last byte and returns them
     * right-aligned, most significant byte first. A bitLength of 0 means every bit from the offset
     * up, and offset and length both 0 return the input itself. If the top returned byte holds
     * fewer than 8 bits and the highest kept bit is 1, the rest of that byte is filled with ones.
     */
    public static byte[] getBytesOfInterest(byte[] inArray, int bitOffset, int bitLength) {

        if (inArray == null || (bitLength == 0 && bitOffset == 0)) {
            return inArray;
        }

        //empty array, nothing to compute
        if (inArray.length < 1) return inArray;

        byte[] inverseInArray = reverse(inArray);
        ArrayList<Byte> bytesOfInterest = new ArrayList<>();

        if (bitLength == 0) {
            bitLength = Integer.MAX_VALUE;
        }
        int listLength = 0;
        int remainingBitLength = bitLength;

        //handle all full-bytes
        for (int i = 1; i < inverseInArray.length; i++) {
            // Each pass builds one output byte from byte i-1 and, for an unaligned offset, byte i;
            // the last input byte is left to the tail step. Example: {0x12, 0x34}, offset 4,
            // length 8 reverses to {0x34, 0x12}, and 0x1234 >>> 4 masked gives 0x23, so the result
            // is {0x23}.
            int result = (((int) inverseInArray[i - 1]) & 255);

            if (bitOffset > 0) {
                //offset spreads to multiple bytes
                if (bitOffset > 7) {
                    bitOffset -= 8;
                    continue; //nevertheless we need to iterate to grab to next byte (bitOffset > 7)
                } else {
                    result = (((int) inverseInArray[i] << 8) | ((int) inverseInArray[i - 1] & 255))
                            >>> bitOffset;

                    //mask 0xFF again
                    result = result & 255;
                }
            }

            int lb = 0;

            // With fewer than 8 bits left, only those bits are kept; if the highest of them is 1,
            // the bits above are set by 255 << remainingBitLength, and the byte cast truncates the
            // excess.
            if (remainingBitLength < 8) {
                int shiftBy = 8 - remainingBitLength;
                lb = (result << shiftBy) & 255;

                int sign = 0;
                if (lb > 127)
                    sign = 255 << (remainingBitLength);

                result = (int) ((lb >>> shiftBy) | sign);

                //update some process variables
                listLength = listLength + remainingBitLength;
            } else {
                listLength += 8;
            }

            bytesOfInterest.add((byte) result);

            remainingBitLength = bitLength - listLength;
            if (remainingBitLength <= 0) break;
        }

        //handle lowest bit part of upper bytes (max 7 bits)
        if (bitOffset < 8 && remainingBitLength > 0) {
            // Tail step for the last input byte, reached when the loop left bits unread and the
            // offset lies inside this byte. Example: {0x0F}, offset 0, length 3 gives lb = 0xE0,
            // which is above 127, so 0x07 | 0x7F8 casts to 0xFF, i.e. -1.
            int result = (((int) inverseInArray[inverseInArray.length - 1]) & 255);

            int shiftBy = 8;
            if (bitOffset > 0) {
                result = result >>> bitOffset;
                shiftBy = 8 - bitOffset;
            }

            if (remainingBitLength < shiftBy) {
                shiftBy = 8 - remainingBitLength;
                int lb = (result << shiftBy) & 255;

                int sign = 0;
                if (lb > 127)
                    sign = 255 << (remainingBitLength);

                result = (int) ((lb >>> shiftBy) | sign);
            }

            bytesOfInterest.add((byte) result);
        }

        byte[] outArrayInverse = IoFlyUtils.byteListToArray(bytesOfInterest);
        return reverse(outArrayInverse);
    }

    /**
     * Concatenates two arrays into one whose component type is that of ar1; if either is null, the
     * other is returned itself. An element of ar2 that this component type cannot hold makes the
     * store throw, which is logged and yields null.
     */
    public static <T> T[] merge(T[] ar1, T[] ar2) {
        if (ar1 == null) {
            return ar2;
        } else if (ar2 == null) {
            return ar1;
        }

        T[] ret = null;
        try {
            //noinspection unchecked
            ret = (T[]) Array.newInstance(ar1.getClass().getComponentType(), ar1.length + ar2.length);

            for (int i = 0; i < ar1.length; i++) {
                ret[i] = ar1[i];
            }
            for (int i = 0; i < ar2.length; i++) {
                ret[ar1.length + i] = ar2[i];
            }

        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
        return ret;
    }
}
