/*
 * Holds the recognition result for one or both sides of an identity card: BGR images, quality
 * scores, and text fields with a validity flag per field. The package-private constructors copy
 * images and quality from an IdCardSideQuality according to its side, and one of them then parses
 * a JSON response whose "info" object carries an AES/GCM encrypted JSON string, decrypted with the
 * supplied key and nonce and read into the text fields. A third constructor merges a one-side
 * front instance and a one-side back instance into one result. Getters expose the fields and build
 * a new Bitmap from the stored BGR bytes on each image call.
 */
package com.sensetime.senseid.sdk.ocr.quality.id;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonReader;

import com.sensetime.senseid.sdk.ocr.quality.common.util.ImageUtil;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Information of id card.
 */
@Keep
public final class IdCardInfo {

    /**
     * Placed between year, month and day in toString, so year "1990", month "01", day "02" print
     * as "1990-01-02".
     */
    private static final String BIRTHDAY_DELIMITER = "-";

    // 0: both sides, 1: front, 2: back
    @IdCardSide
    private int mSide = -1;

    /**
     * Front-side fields, filled only when the side is 1 or 0; otherwise they stay null or zero.
     * Raw fields hold the whole frame, Roi fields the cropped region, both as BGR bytes with their
     * own width and height.
     */
    private QualityInfo mFrontQualityInfo;
    private byte[] mFrontRawImageData;
    private int mFrontRawImageWidth;
    private int mFrontRawImageHeight;
    private byte[] mFrontRoiImageData;
    private int mFrontRoiImageWidth;
    private int mFrontRoiImageHeight;
    /**
     * Text fields are set only from the decrypted payload and stay null when it is absent or fails
     * to decrypt; each validity flag comes from the "validity" object and stays false when its key
     * is missing.
     */
    private String mName;
    private boolean mNameValidity;
    private String mGender;
    private boolean mGenderValidity;
    private String mNation;
    private String mBirthdayYear;
    private String mBirthdayMonth;
    private String mBirthdayDay;
    private boolean mBirthdayValidity;
    private String mAddress;
    private boolean mAddressValidity;
    private String mNumber;
    private boolean mNumberValidity;
    private ImageClassify mFrontImageType;

    /**
     * Back-side fields, filled only when the side is 2 or 0, with the same raw and cropped layout
     * as the front.
     */
    private QualityInfo mBackQualityInfo;
    private byte[] mBackRawImageData;
    private int mBackRawImageWidth;
    private int mBackRawImageHeight;
    private byte[] mBackRoiImageData;
    private int mBackRoiImageWidth;
    private int mBackRoiImageHeight;
    private String mAuthority;
    private boolean mAuthorityValidity;
    private String mTimeLimit;
    private boolean mTimeLimitValidity;
    private ImageClassify mBackImageType;

    /**
     * Copies image and quality data for the side given by idCardInfo, then fills text, validity
     * and image type from json. For example, side 2 copies only the back fields. The key and nonce
     * are used only if the JSON contains "info" with an "encrypted_json" entry.
     */
    IdCardInfo(@NonNull IdCardSideQuality idCardInfo, String json, String key, String nounce) {
        mSide = idCardInfo.side;
        if (mSide == 1 || mSide == 0) {
            // front info
            mFrontQualityInfo = idCardInfo.frontQuality;
            mFrontRawImageData = idCardInfo.frontImage;
            mFrontRawImageWidth = idCardInfo.frontWidth;
            mFrontRawImageHeight = idCardInfo.frontHeight;
            mFrontRoiImageData = idCardInfo.frontBgr;
            mFrontRoiImageWidth = idCardInfo.frontBgrWidth;
            mFrontRoiImageHeight = idCardInfo.frontBgrHeight;
        }
        if (mSide == 2 || mSide == 0) {
            // back info
            mBackQualityInfo = idCardInfo.backQuality;
            mBackRawImageData = idCardInfo.backImage;
            mBackRawImageWidth = idCardInfo.backWidth;
            mBackRawImageHeight = idCardInfo.backHeight;
            mBackRoiImageData = idCardInfo.backBgr;
            mBackRoiImageWidth = idCardInfo.backBgrWidth;
            mBackRoiImageHeight = idCardInfo.backBgrHeight;
        }

        // A null or empty response leaves every text field null and every validity flag false, so
        // the instance carries only images and quality.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JsonReader reader = new JsonReader(new StringReader(json));
        // An IOException from malformed JSON ends parsing quietly; values read before it keep
        // their values.
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String key_name = reader.nextName();
                // Unknown top-level keys are skipped with skipValue so the reader stays positioned
                // on the next name.
                switch (key_name) {
                    case "info":
                        readInfo(reader, key,nounce);
                        break;
                    case "validity":
                        readValidity(reader);
                        break;
                    case "front_image_type":
                        // The type is recorded only for a side whose data this instance holds;
                        // otherwise the value is still consumed to keep the reader aligned. mSide
                        // here may already have been replaced by "side" inside "info" if that
                        // object came earlier in the JSON.
                        if (mSide == 1 || mSide == 0) {
                            mFrontImageType = getIdCardSource(reader.nextString());
                        } else {
                            reader.skipValue();
                        }
                        break;
                    case "back_image_type":
                        if (mSide == 2 || mSide == 0) {
                            mBackImageType = getIdCardSource(reader.nextString());
                        } else {
                            reader.skipValue();
                        }
                        break;
                    default:
                        reader.skipValue();
                }
            }
            reader.endObject();
        } catch (IOException e) {
            // we do nothing here
        } finally {
            // Closing in finally releases the reader whether parsing finished, stopped on an
            // exception or returned early from a nested read.
            try {
                reader.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    /**
     * Image and quality only: text fields stay null, validity flags false and image types null.
     */
    IdCardInfo(@NonNull IdCardSideQuality idCardInfo) {
        mSide = idCardInfo.side;
        if (mSide == 1 || mSide == 0) {
            // front info
            mFrontQualityInfo = idCardInfo.frontQuality;
            mFrontRawImageData = idCardInfo.frontImage;
            mFrontRawImageWidth = idCardInfo.frontWidth;
            mFrontRawImageHeight = idCardInfo.frontHeight;
            mFrontRoiImageData = idCardInfo.frontBgr;
            mFrontRoiImageWidth = idCardInfo.frontBgrWidth;
            mFrontRoiImageHeight = idCardInfo.frontBgrHeight;
        }
        if (mSide == 2 || mSide == 0) {
            // back info
            mBackQualityInfo = idCardInfo.backQuality;
            mBackRawImageData = idCardInfo.backImage;
            mBackRawImageWidth = idCardInfo.backWidth;
            mBackRawImageHeight = idCardInfo.backHeight;
            mBackRoiImageData = idCardInfo.backBgr;
            mBackRoiImageWidth = idCardInfo.backBgrWidth;
            mBackRoiImageHeight = idCardInfo.backBgrHeight;
        }
    }

    /**
     * Merges two one-side results into one. Neither input may be a both-sides result (side 0), and
     * the two sides must differ, or an IllegalArgumentException is thrown.
     */
    IdCardInfo(@NonNull IdCardInfo front, @NonNull IdCardInfo back) {
        if (front.getSide() == 0
                || back.getSide() == 0) {
            throw new IllegalArgumentException("Unsupported IdCardSide");
        }
        if (front.getSide() == back.getSide()) {
            throw new IllegalArgumentException("IdCardType must be different side!");
        }
        // Argument order does not matter: front with side 2 and back with side 1 gives frontCard =
        // back and backCard = front.
        IdCardInfo frontCard = null;
        if (front.getSide() == 1) {
            frontCard = front;
        } else if (back.getSide() == 1) {
            frontCard = back;
        }
        IdCardInfo backCard = null;
        if (front.getSide() == 2) {
            backCard = front;
        } else if (back.getSide() == 2) {
            backCard = back;
        }
        // Field values are assigned by reference, so the merged instance shares its image byte
        // arrays and QualityInfo objects with the inputs.
        if (frontCard != null) {
            mFrontQualityInfo = frontCard.mFrontQualityInfo;
            mFrontRawImageData = frontCard.mFrontRawImageData;
            mFrontRawImageWidth = frontCard.mFrontRawImageWidth;
            mFrontRawImageHeight = frontCard.mFrontRawImageHeight;
            mFrontRoiImageData = frontCard.mFrontRoiImageData;
            mFrontRoiImageWidth = frontCard.mFrontRoiImageWidth;
            mFrontRoiImageHeight = frontCard.mFrontRoiImageHeight;

            mName = frontCard.mName;
            mNameValidity = frontCard.mNameValidity;
            mGender = frontCard.mGender;
            mGenderValidity = frontCard.mGenderValidity;
            mNation = frontCard.mNation;
            mBirthdayYear = frontCard.mBirthdayYear;
            mBirthdayMonth = frontCard.mBirthdayMonth;
            mBirthdayDay = frontCard.mBirthdayDay;
            mBirthdayValidity = frontCard.mBirthdayValidity;
            mAddress = frontCard.mAddress;
            mAddressValidity = frontCard.mAddressValidity;
            mNumber = frontCard.mNumber;
            mNumberValidity = frontCard.mNumberValidity;
            mFrontImageType = frontCard.mFrontImageType;
        }

        if (backCard != null) {
            mBackQualityInfo = backCard.mBackQualityInfo;
            mBackRawImageData = backCard.mBackRawImageData;
            mBackRawImageWidth = backCard.mBackRawImageWidth;
            mBackRawImageHeight = backCard.mBackRawImageHeight;
            mBackRoiImageData = backCard.mBackRoiImageData;
            mBackRoiImageWidth = backCard.mBackRoiImageWidth;
            mBackRoiImageHeight = backCard.mBackRoiImageHeight;

            mAuthority = backCard.mAuthority;
            mAuthorityValidity = backCard.mAuthorityValidity;
            mTimeLimit = backCard.mTimeLimit;
            mTimeLimitValidity = backCard.mTimeLimitValidity;
            mBackImageType = backCard.mBackImageType;
        }

        // The side is derived from what was found: both halves give 0, one half gives its own
        // side; with neither it keeps the default -1.
        if (frontCard != null && backCard != null) {
            mSide = 0;
        } else if (frontCard != null) {
            mSide = 1;
        } else if (backCard != null) {
            mSide = 2;
        }
    }

    /**
     * Maps a classification string from the response to ImageClassify; "unknown" and any
     * unrecognized string both give UNKNOWN, so this never returns null.
     */
    private ImageClassify getIdCardSource(String str) {
        switch (str) {
            case "normal":
                return ImageClassify.NORMAL;
            case "photocopy":
                return ImageClassify.PHOTOCOPY;
            case "reversion":
                return ImageClassify.REVERSION;
            case "ps":
                return ImageClassify.PS;
            case "other":
                return ImageClassify.OTHER;
            case "unknown":
            default:
                return ImageClassify.UNKNOWN;
        }
    }

    /**
     * Reads the decrypted plaintext JSON; each recognized key overwrites one text field and any
     * other key is skipped. A key missing from the payload leaves its field null.
     */
    private void readEncryptedData(String decryptedData) throws IOException {
        JsonReader reader = new JsonReader(new StringReader(decryptedData));
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "name":
                    mName = reader.nextString();
                    break;
                case "gender":
                    mGender = reader.nextString();
                    break;
                case "nation":
                    mNation = reader.nextString();
                    break;
                case "year":
                    mBirthdayYear = reader.nextString();
                    break;
                case "month":
                    mBirthdayMonth = reader.nextString();
                    break;
                case "day":
                    mBirthdayDay = reader.nextString();
                    break;
                case "address":
                    mAddress = reader.nextString();
                    break;
                case "idnumber":
                    mNumber = reader.nextString();
                    break;
                case "authority":
                    mAuthority = reader.nextString();
                    break;
                case "timelimit":
                    mTimeLimit = reader.nextString();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Reads the "info" object. A "side" value here replaces the side copied from
     * IdCardSideQuality; it changes what getFrontImage, getBackImage and toString report but not
     * which images were already copied.
     */
    private void readInfo(JsonReader reader, String key,String nounce) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "side":
                    mSide = reader.nextInt();
                    break;
                case "encrypted_json":
                    try {
                        String encryptedValue = reader.nextString();
                        // The AES key is the UTF-8 bytes of key; a length AES does not accept
                        // makes cipher.init throw, which the catch below absorbs.
                        SecretKeySpec secretKey = new SecretKeySpec(
                                key.getBytes(Charset.forName("UTF-8")), "AES");
                        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                        AlgorithmParameterSpec spec;
                        // From API 21 the nonce bytes are passed as the GCM IV with a 128-bit
                        // authentication tag; on older releases they are passed as a plain
                        // IvParameterSpec.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            spec = new GCMParameterSpec(128,
                                    nounce.getBytes(Charset.forName("UTF-8")));
                        } else {
                            spec = new IvParameterSpec(
                                    nounce.getBytes(Charset.forName("UTF-8")));
                        }
                        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
                        // The ciphertext arrives as Base64 text and is decoded with DEFAULT flags;
                        // doFinal also checks the GCM tag and throws if the data or key does not
                        // match.
                        byte[] decryptedBytes = cipher.doFinal(Base64.decode(encryptedValue, Base64.DEFAULT));
                        readEncryptedData(new String(decryptedBytes));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Reads the per-field flags; the single "birthday" flag covers year, month and day together.
     */
    private void readValidity(JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "name":
                    mNameValidity = reader.nextBoolean();
                    break;
                case "gender":
                    mGenderValidity = reader.nextBoolean();
                    break;
                case "birthday":
                    mBirthdayValidity = reader.nextBoolean();
                    break;
                case "address":
                    mAddressValidity = reader.nextBoolean();
                    break;
                case "idnumber":
                    mNumberValidity = reader.nextBoolean();
                    break;
                case "authority":
                    mAuthorityValidity = reader.nextBoolean();
                    break;
                case "timelimit":
                    mTimeLimitValidity = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Get address of id card, is unknown if is {@code null}.
     *
     * @return address
     */
    @Nullable
    public final String getAddress() {
        // Set from the "address" payload key.
        return mAddress;
    }

    /**
     * Get authority of id card, is unknown if is {@code null}.
     *
     * @return authority
     */
    @Nullable
    public final String getAuthority() {
        return mAuthority;
    }

    /**
     * Returns the cropped back image only when this instance covers the back (side 2 or 0) and its
     * bytes are present; otherwise null.
     */
    public final Bitmap getBackImage() {
        if ((mSide == 2 || mSide == 0)
                && mBackRoiImageData != null) {
            return ImageUtil.bgrToBitmap(mBackRoiImageData, mBackRoiImageWidth,
                    mBackRoiImageHeight);
        } else {
            return null;
        }
    }

    /**
     * Null when the response had no "back_image_type" key or this instance does not cover the
     * back.
     */
    public final ImageClassify getBackImageClassify() {
        return mBackImageType;
    }

    public final QualityInfo getBackQualityInfo() {
        return mBackQualityInfo;
    }

    /**
     * The day string exactly as given by the "day" payload key; no date parsing is done.
     */
    @Nullable
    public final String getDayOfBirth() {
        return mBirthdayDay;
    }

    /**
     * Returns the cropped front image only when this instance covers the front (side 1 or 0) and
     * its bytes are present; otherwise null.
     */
    public final Bitmap getFrontImage() {
        if ((mSide == 1 || mSide == 0)
                && mFrontRoiImageData != null) {
            return ImageUtil.bgrToBitmap(mFrontRoiImageData, mFrontRoiImageWidth, mFrontRoiImageHeight);
        } else {
            return null;
        }
    }

    /**
     * Null when the response had no "front_image_type" key or this instance does not cover the
     * front.
     */
    public final ImageClassify getFrontImageClassify() {
        return mFrontImageType;
    }

    public final QualityInfo getFrontQualityInfo() {
        return mFrontQualityInfo;
    }

    /**
     * Get gender of id card, is unknown if is {@code null}.
     *
     * @return gender
     */
    @Nullable
    public final String getGender() {
        return mGender;
    }

    @Nullable
    public final String getMonthOfBirth() {
        // The month string from the "month" payload key, unparsed.
        return mBirthdayMonth;
    }

    /**
     * Get name of id card, is unknown if is {@code null}.
     *
     * @return name
     */
    @Nullable
    public final String getName() {
        return mName;
    }

    @Nullable
    public final String getNation() {
        return mNation;
    }

    /**
     * Get number of id card, is unknown if is {@code null}.
     *
     * @return number
     */
    @Nullable
    public final String getNumber() {
        // Set from the "idnumber" payload key.
        return mNumber;
    }

    /**
     * Unlike getBackImage this checks only that raw bytes exist, not the side.
     */
    public final Bitmap getOriginalBackImage() {
        if (mBackRawImageData == null) {
            return null;
        } else {
            return ImageUtil.bgrToBitmap(mBackRawImageData, mBackRawImageWidth, mBackRawImageHeight);
        }
    }

    /**
     * Unlike getFrontImage this checks only that raw bytes exist, not the side.
     */
    public final Bitmap getOriginalFrontImage() {
        if (mFrontRawImageData == null) {
            return null;
        } else {
            return ImageUtil.bgrToBitmap(mFrontRawImageData, mFrontRawImageWidth, mFrontRawImageHeight);
        }
    }

    /**
     * Get side of id card info data.
     *
     * @return side
     * @see IdCardSide
     */
    @IdCardSide
    public final int getSide() {
        // The value may come from IdCardSideQuality, from "side" in the response, or from the
        // merge rule.
        return mSide;
    }

    @Nullable
    public final String getTimeLimit() {
        // Set from the "timelimit" payload key.
        return mTimeLimit;
    }

    @Nullable
    public final String getYearOfBirth() {
        // The year string from the "year" payload key, unparsed.
        return mBirthdayYear;
    }

    public final boolean isAddressValid() {
        return mAddressValidity;
    }

    public final boolean isAuthorityValid() {
        return mAuthorityValidity;
    }

    /**
     * Reflects the single "birthday" flag from the "validity" object.
     */
    public final boolean isDateOfBirthValid() {
        return mBirthdayValidity;
    }

    public final boolean isGenderValid() {
        return mGenderValidity;
    }

    public final boolean isNameValid() {
        return mNameValidity;
    }

    public final boolean isNumberValid() {
        return mNumberValidity;
    }

    public final boolean isTimeLimitValid() {
        return mTimeLimitValidity;
    }

    @Override
    public final String toString() {
        // Side 1 prints FRONT, 2 prints BACK, and any other value prints BOTH; null fields print
        // as "null".
        StringBuilder builder = new StringBuilder();
        builder.append("IdCardInfo[")
                .append("side:")
                .append(mSide == 1 ? "FRONT" :
                        mSide == 2 ? "BACK" : "BOTH")
                .append(", name:")
                .append(mName)
                .append(", gender:")
                .append(mGender)
                .append(", birthday:")
                .append(mBirthdayYear)
                .append(BIRTHDAY_DELIMITER)
                .append(mBirthdayMonth)
                .append(BIRTHDAY_DELIMITER)
                .append(mBirthdayDay)
                .append(", address:")
                .append(mAddress)
                .append(", number:")
                .append(mNumber)
                .append(", authority:")
                .append(mAuthority)
                .append(", time limit:")
                .append(mTimeLimit)
                .append(", front image type:")
                .append(mFrontImageType)
                .append(", back image type:")
                .append(mBackImageType)
                .append("]");
        return builder.toString();
    }

}
