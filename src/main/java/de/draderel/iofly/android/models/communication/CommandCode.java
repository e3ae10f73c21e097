/*
 * Gives each protocol command its one-byte code. CommandRequestHandler compares this code with a
 * response's first byte to decide whether the response belongs to its command.
 */
package de.draderel.iofly.android.models.communication;

public enum CommandCode {
    dl_read_param((byte) 0x01),
    dl_isdu_transport((byte) 0x04),
    dl_pdinput_transport((byte) 0x03),
    dl_mode((byte) 0x05),
    dl_pdoutputupdate((byte) 0x06),
    al_mode_dl((byte) 0x08),
    al_getmode_dl((byte) 0x09),
    wf_cfg_mode((byte) 0x10),
    wf_cfg_name((byte) 0x11),
    wf_cfg_ssid((byte) 0x12),
    wf_cfg_key((byte) 0x13),
    wf_cfg_activate((byte) 0x14),
    wf_cfg_password((byte) 0x15),
    wf_cfg_auth_mode((byte) 0x16),
    wf_cfg_channel((byte) 0x17),
    dev_cfg_hw_version((byte) 0x23),
    dev_cfg_sw_version((byte) 0x24),
    heart_beat ((byte) 0x30),
    leave((byte) 0x40);

    private final byte value;

    CommandCode(byte value) {
        this.value = value;
    }
    /**
     * Every code here is below 0x80, so the signed byte equals its unsigned value.
     */
    public byte getValue() {
        return value;
    }
}
