/*
 * Probes microphone access by opening an AudioRecord with the shared static settings, trying to
 * start it and checking whether it really entered the recording state. The recorder is released
 * before each return. The minimum buffer size it queried is left in the public static field.
 */
package com.tang.gnettangsdkui.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class RecordUtil {

    private final static String TAG = "RecordUtil";

    public static int audioSource = MediaRecorder.AudioSource.MIC ;
    //设置音频采样率，44100是目前的标准，但是某些设备仍然支持22050，16000，11025
    public static int sampleRateInHz = 44100;
    //设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    //音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    //缓冲区字节大小
    public static int bufferSizeInBytes = 0;

    public static boolean getRecordPermission(Context context) {

        LogUtil.info(TAG, "getRecordPermission");

        //用AudioRecord.getMinBufferSize查询所需的最小缓冲区大小
        bufferSizeInBytes = 0;

        // The minimum size is asked of the platform on each call, so changing the static rate,
        // channel or format before calling changes the probe.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                channelConfig, audioFormat);

        AudioRecord audioRecord = new AudioRecord(
                audioSource, sampleRateInHz, channelConfig,
                audioFormat, bufferSizeInBytes);

        // A refused start only prints the stack trace; the state check below then decides the
        // result.
        try {
            audioRecord.startRecording();
        } catch (java.lang.IllegalStateException ex) {
            ex.printStackTrace();
        }

        //state!=3无权限
        if (audioRecord.getRecordingState() != 3) {
            // 3 is AudioRecord.RECORDSTATE_RECORDING, so any other state means recording did not
            // begin and false is returned.
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;
    }

}
