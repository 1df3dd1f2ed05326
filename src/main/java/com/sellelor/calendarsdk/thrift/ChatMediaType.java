package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

/**
 * The int from getValue is compared on the wire, not the ordinal, and the two differ by one:
 * MediaTypeAudio has ordinal 0 but value 1.
 */
public enum ChatMediaType implements TEnum {
    /**
     * 音频消息
     */
    MediaTypeAudio(1),
    /**
     * 图像消息
     */
    MediaTypeImage(2),
    /**
     * 视频消息
     */
    MediaTypeVideo(3),
    /**
     * 表情消息
     */
    MediaTypeEmotion(4),
    /**
     * 会议记录消息
     */
    MediaTypeMeetingRecord(5);

    private final int value;

    private ChatMediaType(int value) {
        this.value = value;
    }

    /**
     * Get the integer value of this enum value, as defined in the Thrift IDL.
     */
    public int getValue() {
            return value;
    }

    /**
     * Find the enum type by its integer value, as defined in the Thrift IDL.
     * @return null if the value is not found.
     */
    public static ChatMediaType findByValue(int value) { 
            switch (value) {
            case 1:
                    return MediaTypeAudio;
            case 2:
                    return MediaTypeImage;
            case 3:
                    return MediaTypeVideo;
            case 4:
                    return MediaTypeEmotion;
            case 5:
                    return MediaTypeMeetingRecord;
            default:
                    // 0 and anything above 5 fall here.
                    return null;
            }
    }
}
