package app.parcel;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.messaging.j_2;

import java.util.ArrayList;

import app.ads.AdBreakItem;
import app.device.ApplicationMetadata;
import app.device.DeviceStatus;
import app.device.StreamConfig;
import app.device.VersionInfo;
import codec.ClientSettings;
import codec.ContainerData;
import app.media.DeviceApplication;
import codec.ExtendedState;
import codec.LoadState;
import codec.MediaItem;
import codec.MediaMetadataInfo;
import codec.MediaRequest;
import codec.MediaTrackInfo;
import codec.QueueData;
import app.media.QueueItem;
import codec.SessionState;
import codec.TimeRange;
import codec.TimedString;
import codec.TrackInfo;
import codec.TransformPair;
import codec.Vector3D;
import app.message.ParcelMessage;
import app.message.ParcelPayload;
import app.options.BooleanFlag;
import app.options.IntegerValue;
import app.options.ReceiverOptions;
import app.playback.PlaybackOptions;
import app.playback.StreamType;
import app.playback.StringWrapper;
import app.playback.VolumeState;
import app.status.StatusCode;

/**
 * Shared creator for several parcelable types; {@link #type} selects which one is read.
 */
public final class ParcelableTypeCreator implements Parcelable.Creator<Object> {

    public final int type;

    public ParcelableTypeCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int intValue = 0;
        switch (this.type) {
            case 0:
                return new ParcelableDataHolder(parcel);
            case 1:
                return new StatusCode(parcel.readInt());
            case 2:
                return new ParcelPayload(parcel);
            case 3:
                return new ParcelMessage(parcel);
            case 4: {
                String id = null;
                String idToken = null;
                String email = null;
                String displayName = null;
                Uri uri = null;
                String serverAuthCode = null;
                long expirationTime = 0;
                String obfuscatedId = null;
                ArrayList scopes = null;
                String givenName = null;
                String familyName = null;
                int versionCode = 0;
                int end = j_2.B0(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            versionCode = j_2.j0(parcel, header);
                            break;
                        case 2:
                            id = j_2.A(parcel, header);
                            break;
                        case 3:
                            idToken = j_2.A(parcel, header);
                            break;
                        case 4:
                            email = j_2.A(parcel, header);
                            break;
                        case 5:
                            displayName = j_2.A(parcel, header);
                            break;
                        case 6:
                            uri = (Uri) j_2.y(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            serverAuthCode = j_2.A(parcel, header);
                            break;
                        case 8:
                            expirationTime = j_2.k0(parcel, header);
                            break;
                        case 9:
                            obfuscatedId = j_2.A(parcel, header);
                            break;
                        case 10:
                            scopes = j_2.D(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            givenName = j_2.A(parcel, header);
                            break;
                        case 12:
                            familyName = j_2.A(parcel, header);
                            break;
                        default:
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                j_2.E(parcel, end);
                return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, uri, serverAuthCode, expirationTime, obfuscatedId, scopes, givenName, familyName);
            }
            case 5: {
                int end = j_2.B0(parcel);
                String text2 = null;
                String text3 = null;
                IBinder binder = null;
                StreamConfig streamConfig = null;
                boolean flag6 = false;
                boolean flag7 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            text2 = j_2.A(parcel, header);
                            break;
                        case 3:
                            text3 = j_2.A(parcel, header);
                            break;
                        case 4:
                            binder = j_2.i0(parcel, header);
                            break;
                        case 5:
                            streamConfig = (StreamConfig) j_2.y(parcel, header, StreamConfig.CREATOR);
                            break;
                        case 6:
                            flag6 = j_2.f0(parcel, header);
                            break;
                        case 7:
                            flag7 = j_2.f0(parcel, header);
                            break;
                        default:
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                j_2.E(parcel, end);
                return new ApplicationMetadata(text2, text3, binder, streamConfig, flag6, flag7);
            }
            case 6: {
                int end = j_2.B0(parcel);
                long longValue = 0;
                ArrayList stringList = null;
                int[] intArray = null;
                String text = null;
                IBinder binder = null;
                int value6 = 0;
                int value7 = 0;
                int value8 = 0;
                int value9 = 0;
                int value10 = 0;
                int value11 = 0;
                int value12 = 0;
                int value13 = 0;
                int value14 = 0;
                int value15 = 0;
                int value16 = 0;
                int value17 = 0;
                int value18 = 0;
                int value19 = 0;
                int value20 = 0;
                int value21 = 0;
                int value22 = 0;
                int value23 = 0;
                int value24 = 0;
                int value25 = 0;
                int value26 = 0;
                int value27 = 0;
                int value28 = 0;
                int value29 = 0;
                int value30 = 0;
                int value31 = 0;
                int value32 = 0;
                boolean flag34 = false;
                boolean flag35 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringList = j_2.B(parcel, header);
                            break;
                        case 3:
                            intArray = j_2.w(parcel, header);
                            break;
                        case 4:
                            longValue = j_2.k0(parcel, header);
                            break;
                        case 5:
                            text = j_2.A(parcel, header);
                            break;
                        case 6:
                            value6 = j_2.j0(parcel, header);
                            break;
                        case 7:
                            value7 = j_2.j0(parcel, header);
                            break;
                        case 8:
                            value8 = j_2.j0(parcel, header);
                            break;
                        case 9:
                            value9 = j_2.j0(parcel, header);
                            break;
                        case 10:
                            value10 = j_2.j0(parcel, header);
                            break;
                        case 11:
                            value11 = j_2.j0(parcel, header);
                            break;
                        case 12:
                            value12 = j_2.j0(parcel, header);
                            break;
                        case 13:
                            value13 = j_2.j0(parcel, header);
                            break;
                        case 14:
                            value14 = j_2.j0(parcel, header);
                            break;
                        case 15:
                            value15 = j_2.j0(parcel, header);
                            break;
                        case 16:
                            value16 = j_2.j0(parcel, header);
                            break;
                        case 17:
                            value17 = j_2.j0(parcel, header);
                            break;
                        case 18:
                            value18 = j_2.j0(parcel, header);
                            break;
                        case 19:
                            value19 = j_2.j0(parcel, header);
                            break;
                        case 20:
                            value20 = j_2.j0(parcel, header);
                            break;
                        case 21:
                            value21 = j_2.j0(parcel, header);
                            break;
                        case 22:
                            value22 = j_2.j0(parcel, header);
                            break;
                        case 23:
                            value23 = j_2.j0(parcel, header);
                            break;
                        case 24:
                            value24 = j_2.j0(parcel, header);
                            break;
                        case 25:
                            value25 = j_2.j0(parcel, header);
                            break;
                        case 26:
                            value26 = j_2.j0(parcel, header);
                            break;
                        case 27:
                            value27 = j_2.j0(parcel, header);
                            break;
                        case 28:
                            value28 = j_2.j0(parcel, header);
                            break;
                        case 29:
                            value29 = j_2.j0(parcel, header);
                            break;
                        case 30:
                            value30 = j_2.j0(parcel, header);
                            break;
                        case 31:
                            value31 = j_2.j0(parcel, header);
                            break;
                        case 32:
                            value32 = j_2.j0(parcel, header);
                            break;
                        case '!':
                            binder = j_2.i0(parcel, header);
                            break;
                        case '\"':
                            flag34 = j_2.f0(parcel, header);
                            break;
                        case '#':
                            flag35 = j_2.f0(parcel, header);
                            break;
                        default:
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                j_2.E(parcel, end);
                return new StreamConfig(stringList, intArray, longValue, text, value6, value7, value8, value9, value10, value11, value12, value13, value14, value15, value16, value17, value18, value19, value20, value21, value22, value23, value24, value25, value26, value27, value28, value29, value30, value31, value32, binder, flag34, flag35);
            }
            case 7: {
                int end = j_2.B0(parcel);
                int value3 = 0;
                int value4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        intValue = j_2.j0(parcel, header);
                    } else if (fieldId == 3) {
                        value3 = j_2.j0(parcel, header);
                    } else if (fieldId != 4) {
                        j_2.r0(parcel, header);
                    } else {
                        value4 = j_2.j0(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new VersionInfo(intValue, value3, value4);
            }
            case 8: {
                int end = j_2.B0(parcel);
                int number3 = 0;
                String text4 = null;
                String text2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        text2 = j_2.A(parcel, header);
                    } else if (fieldId == 3) {
                        number3 = j_2.j0(parcel, header);
                    } else if (fieldId != 4) {
                        j_2.r0(parcel, header);
                    } else {
                        text4 = j_2.A(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new DeviceStatus(text2, number3, text4);
            }
            case 9: {
                int end = j_2.B0(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        j_2.r0(parcel, header);
                    } else {
                        flag = j_2.f0(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new BooleanFlag(flag);
            }
            case 10: {
                int end = j_2.B0(parcel);
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        j_2.r0(parcel, header);
                    } else {
                        number = j_2.j0(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new IntegerValue(number);
            }
            case 11: {
                int end = j_2.B0(parcel);
                String text2 = null;
                ArrayList stringList3 = null;
                ClientSettings clientSettings = null;
                ApplicationMetadata applicationMetadata = null;
                ArrayList stringList13 = null;
                BooleanFlag booleanFlag = null;
                IntegerValue integerValue = null;
                boolean flag4 = false;
                boolean flag6 = false;
                boolean flag8 = false;
                boolean flag10 = false;
                boolean flag11 = false;
                boolean flag14 = false;
                boolean flag12 = false;
                boolean flag16 = false;
                double number9 = 0.0d;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002':
                            text2 = j_2.A(parcel, header);
                            break;
                        case 3:
                            stringList3 = j_2.B(parcel, header);
                            break;
                        case 4:
                            flag4 = j_2.f0(parcel, header);
                            break;
                        case 5:
                            clientSettings = (ClientSettings) j_2.y(parcel, header, ClientSettings.CREATOR);
                            break;
                        case 6:
                            flag6 = j_2.f0(parcel, header);
                            break;
                        case 7:
                            applicationMetadata = (ApplicationMetadata) j_2.y(parcel, header, ApplicationMetadata.CREATOR);
                            break;
                        case 8:
                            flag8 = j_2.f0(parcel, header);
                            break;
                        case '\t':
                            number9 = j_2.h0(parcel, header);
                            break;
                        case '\n':
                            flag10 = j_2.f0(parcel, header);
                            break;
                        case 11:
                            flag11 = j_2.f0(parcel, header);
                            break;
                        case 12:
                            flag12 = j_2.f0(parcel, header);
                            break;
                        case '\r':
                            stringList13 = j_2.B(parcel, header);
                            break;
                        case 14:
                            flag14 = j_2.f0(parcel, header);
                            break;
                        case 15:
                            // read but not used
                            j_2.j0(parcel, header);
                            break;
                        case 16:
                            flag16 = j_2.f0(parcel, header);
                            break;
                        case 17:
                            booleanFlag = (BooleanFlag) j_2.y(parcel, header, BooleanFlag.CREATOR);
                            break;
                        case 18:
                            integerValue = (IntegerValue) j_2.y(parcel, header, IntegerValue.CREATOR);
                            break;
                        default:
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                j_2.E(parcel, end);
                return new ReceiverOptions(text2, stringList3, flag4, clientSettings, flag6, applicationMetadata, flag8, number9, flag10, flag11, flag12, stringList13, flag14, flag16, booleanFlag, integerValue);
            }
            case 12: {
                int end = j_2.B0(parcel);
                int number2 = 0;
                boolean flag3 = false;
                boolean flag4 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                j_2.r0(parcel, header);
                            } else {
                                flag4 = j_2.f0(parcel, header);
                            }
                        } else {
                            flag3 = j_2.f0(parcel, header);
                        }
                    } else {
                        number2 = j_2.j0(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new PlaybackOptions(number2, flag3, flag4);
            }
            case 13: {
                int end = j_2.B0(parcel);
                double number2 = 0.0d;
                double number8 = 0.0d;
                DeviceApplication application = null;
                TransformPair transformPair = null;
                int number4 = 0;
                boolean flag3 = false;
                int number6 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            number2 = j_2.h0(parcel, header);
                            break;
                        case 3:
                            flag3 = j_2.f0(parcel, header);
                            break;
                        case 4:
                            number4 = j_2.j0(parcel, header);
                            break;
                        case 5:
                            application = (DeviceApplication) j_2.y(parcel, header, DeviceApplication.CREATOR);
                            break;
                        case 6:
                            number6 = j_2.j0(parcel, header);
                            break;
                        case 7:
                            transformPair = (TransformPair) j_2.y(parcel, header, TransformPair.CREATOR);
                            break;
                        case 8:
                            number8 = j_2.h0(parcel, header);
                            break;
                        default:
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                j_2.E(parcel, end);
                VolumeState volumeState = new VolumeState();
                volumeState.volume = number2;
                volumeState.muted = flag3;
                volumeState.inputMode = number4;
                volumeState.application = application;
                volumeState.state = number6;
                volumeState.transform = transformPair;
                volumeState.step = number8;
                return volumeState;
            }
            case 14: {
                int end = j_2.B0(parcel);
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        j_2.r0(parcel, header);
                    } else {
                        text = j_2.A(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new StringWrapper(text);
            }
            case 15: {
                int end = j_2.B0(parcel);
                long time4 = 0;
                long time11 = 0;
                String text10 = null;
                String text2 = null;
                String text3 = null;
                String text5 = null;
                String text6 = null;
                String text7 = null;
                String text8 = null;
                String text9 = null;
                String text12 = null;
                MediaTrackInfo mediaTrackInfo = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            text2 = j_2.A(parcel, header);
                            break;
                        case 3:
                            text3 = j_2.A(parcel, header);
                            break;
                        case 4:
                            time4 = j_2.k0(parcel, header);
                            break;
                        case 5:
                            text5 = j_2.A(parcel, header);
                            break;
                        case 6:
                            text6 = j_2.A(parcel, header);
                            break;
                        case 7:
                            text7 = j_2.A(parcel, header);
                            break;
                        case 8:
                            text8 = j_2.A(parcel, header);
                            break;
                        case 9:
                            text9 = j_2.A(parcel, header);
                            break;
                        case 10:
                            text10 = j_2.A(parcel, header);
                            break;
                        case 11:
                            time11 = j_2.k0(parcel, header);
                            break;
                        case '\f':
                            text12 = j_2.A(parcel, header);
                            break;
                        case '\r':
                            mediaTrackInfo = (MediaTrackInfo) j_2.y(parcel, header, MediaTrackInfo.CREATOR);
                            break;
                        default:
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                j_2.E(parcel, end);
                return new MediaRequest(text2, text3, time4, text5, text6, text7, text8, text9, text10, time11, text12, mediaTrackInfo);
            }
            case 16: {
                int end = j_2.B0(parcel);
                String text2 = null;
                String text1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        text1 = j_2.A(parcel, header);
                    } else if (fieldId != 2) {
                        j_2.r0(parcel, header);
                    } else {
                        text2 = j_2.A(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new MediaItem(text1, text2);
            }
            case 17: {
                int end = j_2.B0(parcel);
                float x = 0.0f;
                float y = 0.0f;
                float z = 0.0f;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        j_2.G0(parcel, header, 4);
                        x = parcel.readFloat();
                    } else if (fieldId == 3) {
                        j_2.G0(parcel, header, 4);
                        y = parcel.readFloat();
                    } else if (fieldId != 4) {
                        j_2.r0(parcel, header);
                    } else {
                        j_2.G0(parcel, header, 4);
                        z = parcel.readFloat();
                    }
                }
                j_2.E(parcel, end);
                return new Vector3D(x, y, z);
            }
            case 18: {
                int end = j_2.B0(parcel);
                Vector3D first = null;
                Vector3D second = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        first = (Vector3D) j_2.y(parcel, header, Vector3D.CREATOR);
                    } else if (fieldId != 3) {
                        j_2.r0(parcel, header);
                    } else {
                        second = (Vector3D) j_2.y(parcel, header, Vector3D.CREATOR);
                    }
                }
                j_2.E(parcel, end);
                return new TransformPair(first, second);
            }
            case 19: {
                int end = j_2.B0(parcel);
                long time2 = 0;
                long time4 = 0;
                String text = null;
                String[] strings = null;
                boolean flag5 = false;
                boolean flag7 = false;
                boolean flag8 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            time2 = j_2.k0(parcel, header);
                            break;
                        case 3:
                            text = j_2.A(parcel, header);
                            break;
                        case 4:
                            time4 = j_2.k0(parcel, header);
                            break;
                        case 5:
                            flag5 = j_2.f0(parcel, header);
                            break;
                        case 6:
                            int size = j_2.l0(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            if (size != 0) {
                                strings = parcel.createStringArray();
                                parcel.setDataPosition(dataPosition + size);
                            } else {
                                strings = null;
                            }
                            break;
                        case 7:
                            flag7 = j_2.f0(parcel, header);
                            break;
                        case 8:
                            flag8 = j_2.f0(parcel, header);
                            break;
                        default:
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                j_2.E(parcel, end);
                return new TrackInfo(time2, text, time4, flag5, strings, flag7, flag8);
            }
            case 20: {
                int end = j_2.B0(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        j_2.r0(parcel, header);
                    } else {
                        intValue = j_2.j0(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new LoadState(intValue);
            }
            case 21: {
                int end = j_2.B0(parcel);
                String text = null;
                MediaItem mediaItem = null;
                boolean flag4 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        intValue = j_2.f0(parcel, header) ? 1 : 0;
                    } else if (fieldId == 3) {
                        text = j_2.A(parcel, header);
                    } else if (fieldId == 4) {
                        flag4 = j_2.f0(parcel, header);
                    } else if (fieldId != 5) {
                        j_2.r0(parcel, header);
                    } else {
                        mediaItem = (MediaItem) j_2.y(parcel, header, MediaItem.CREATOR);
                    }
                }
                j_2.E(parcel, end);
                return new ClientSettings(intValue != 0, text, flag4, mediaItem);
            }
            case 22: {
                int end = j_2.B0(parcel);
                String text6 = null;
                String text2 = null;
                Integer code = null;
                String text5 = null;
                long time3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        text2 = j_2.A(parcel, header);
                    } else if (fieldId == 3) {
                        time3 = j_2.k0(parcel, header);
                    } else if (fieldId == 4) {
                        int size = j_2.l0(parcel, header);
                        if (size == 0) {
                            code = null;
                        } else {
                            j_2.F0(parcel, size);
                            code = Integer.valueOf(parcel.readInt());
                        }
                    } else if (fieldId == 5) {
                        text5 = j_2.A(parcel, header);
                    } else if (fieldId != 6) {
                        j_2.r0(parcel, header);
                    } else {
                        text6 = j_2.A(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new MediaError(text2, time3, code, text5, StreamType.fromString(text6));
            }
            case 23: {
                int end = j_2.B0(parcel);
                String text2 = null;
                String text4 = null;
                QueueData queueData = null;
                ArrayList tracks = null;
                MediaMetadataInfo mediaMetadataInfo = null;
                String text9 = null;
                ArrayList trackInfoList = null;
                ArrayList mediaRequests = null;
                String text12 = null;
                MediaTrackInfo mediaTrackInfo = null;
                String text15 = null;
                String text16 = null;
                String text17 = null;
                String text18 = null;
                long time6 = 0;
                long time14 = 0;
                int number3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            text2 = j_2.A(parcel, header);
                            break;
                        case 3:
                            number3 = j_2.j0(parcel, header);
                            break;
                        case 4:
                            text4 = j_2.A(parcel, header);
                            break;
                        case 5:
                            queueData = (QueueData) j_2.y(parcel, header, QueueData.CREATOR);
                            break;
                        case 6:
                            time6 = j_2.k0(parcel, header);
                            break;
                        case 7:
                            tracks = j_2.D(parcel, header, MediaTrack.CREATOR);
                            break;
                        case 8:
                            mediaMetadataInfo = (MediaMetadataInfo) j_2.y(parcel, header, MediaMetadataInfo.CREATOR);
                            break;
                        case 9:
                            text9 = j_2.A(parcel, header);
                            break;
                        case 10:
                            trackInfoList = j_2.D(parcel, header, TrackInfo.CREATOR);
                            break;
                        case 11:
                            mediaRequests = j_2.D(parcel, header, MediaRequest.CREATOR);
                            break;
                        case 12:
                            text12 = j_2.A(parcel, header);
                            break;
                        case '\r':
                            mediaTrackInfo = (MediaTrackInfo) j_2.y(parcel, header, MediaTrackInfo.CREATOR);
                            break;
                        case 14:
                            time14 = j_2.k0(parcel, header);
                            break;
                        case 15:
                            text15 = j_2.A(parcel, header);
                            break;
                        case 16:
                            text16 = j_2.A(parcel, header);
                            break;
                        case 17:
                            text17 = j_2.A(parcel, header);
                            break;
                        case 18:
                            text18 = j_2.A(parcel, header);
                            break;
                        default:
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                j_2.E(parcel, end);
                return new MediaInfo(text2, number3, text4, queueData, time6, tracks, mediaMetadataInfo, text9, trackInfoList, mediaRequests, text12, mediaTrackInfo, time14, text15, text16, text17, text18);
            }
            case 24: {
                int end = j_2.B0(parcel);
                long time2 = 0;
                long time3 = 0;
                boolean flag4 = false;
                boolean flag5 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                if (fieldId != 5) {
                                    j_2.r0(parcel, header);
                                } else {
                                    flag5 = j_2.f0(parcel, header);
                                }
                            } else {
                                flag4 = j_2.f0(parcel, header);
                            }
                        } else {
                            time3 = j_2.k0(parcel, header);
                        }
                    } else {
                        time2 = j_2.k0(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new TimeRange(time2, time3, flag4, flag5);
            }
            case 25: {
                int end = j_2.B0(parcel);
                long time2 = 0;
                long time3 = 0;
                long time6 = 0;
                String text4 = null;
                String text5 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        time2 = j_2.k0(parcel, header);
                    } else if (fieldId == 3) {
                        time3 = j_2.k0(parcel, header);
                    } else if (fieldId == 4) {
                        text4 = j_2.A(parcel, header);
                    } else if (fieldId == 5) {
                        text5 = j_2.A(parcel, header);
                    } else if (fieldId != 6) {
                        j_2.r0(parcel, header);
                    } else {
                        time6 = j_2.k0(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new TimedString(time2, time3, text4, text5, time6);
            }
            case 26: {
                int end = j_2.B0(parcel);
                MediaInfo mediaInfo = null;
                ExtendedState extendedState = null;
                long time5 = 0;
                double number6 = 0.0d;
                long[] times = null;
                String streamTypeName = null;
                String text9 = null;
                String text10 = null;
                String text11 = null;
                String text12 = null;
                Boolean boolValue = null;
                long time13 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            mediaInfo = (MediaInfo) j_2.y(parcel, header, MediaInfo.CREATOR);
                            break;
                        case 3:
                            extendedState = (ExtendedState) j_2.y(parcel, header, ExtendedState.CREATOR);
                            break;
                        case 4:
                            boolValue = j_2.g0(parcel, header);
                            break;
                        case 5:
                            time5 = j_2.k0(parcel, header);
                            break;
                        case 6:
                            number6 = j_2.h0(parcel, header);
                            break;
                        case 7:
                            times = j_2.x(parcel, header);
                            break;
                        case 8:
                            streamTypeName = j_2.A(parcel, header);
                            break;
                        case 9:
                            text9 = j_2.A(parcel, header);
                            break;
                        case 10:
                            text10 = j_2.A(parcel, header);
                            break;
                        case 11:
                            text11 = j_2.A(parcel, header);
                            break;
                        case 12:
                            text12 = j_2.A(parcel, header);
                            break;
                        case '\r':
                            time13 = j_2.k0(parcel, header);
                            break;
                        default:
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                j_2.E(parcel, end);
                return new SessionState(mediaInfo, extendedState, boolValue, time5, number6, times, StreamType.fromString(streamTypeName), text9, text10, text11, text12, time13);
            }
            case 27: {
                int end = j_2.B0(parcel);
                ArrayList adBreakItems = null;
                Bundle bundle = null;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        adBreakItems = j_2.D(parcel, header, AdBreakItem.CREATOR);
                    } else if (fieldId == 3) {
                        bundle = j_2.u(parcel, header);
                    } else if (fieldId != 4) {
                        j_2.r0(parcel, header);
                    } else {
                        number = j_2.j0(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new QueueData(adBreakItems, bundle, number);
            }
            case 28: {
                int end = j_2.B0(parcel);
                int number2 = 0;
                String text3 = null;
                ArrayList queueDataList = null;
                ArrayList adBreakItems = null;
                double number6 = 0.0d;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        number2 = j_2.j0(parcel, header);
                    } else if (fieldId == 3) {
                        text3 = j_2.A(parcel, header);
                    } else if (fieldId == 4) {
                        queueDataList = j_2.D(parcel, header, QueueData.CREATOR);
                    } else if (fieldId == 5) {
                        adBreakItems = j_2.D(parcel, header, AdBreakItem.CREATOR);
                    } else if (fieldId != 6) {
                        j_2.r0(parcel, header);
                    } else {
                        number6 = j_2.h0(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                ContainerData containerData = new ContainerData();
                containerData.type = number2;
                containerData.title = text3;
                containerData.queueDataList = queueDataList;
                containerData.adBreakItems = adBreakItems;
                containerData.duration = number6;
                return containerData;
            }
            default: {
                int end = j_2.B0(parcel);
                String text2 = null;
                String text3 = null;
                String text5 = null;
                int number4 = 0;
                int number7 = 0;
                int number9 = 0;
                ArrayList queueItems = null;
                boolean flag11 = false;
                long time10 = 0;
                ContainerData containerData = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            text2 = j_2.A(parcel, header);
                            break;
                        case 3:
                            text3 = j_2.A(parcel, header);
                            break;
                        case 4:
                            number4 = j_2.j0(parcel, header);
                            break;
                        case 5:
                            text5 = j_2.A(parcel, header);
                            break;
                        case 6:
                            containerData = (ContainerData) j_2.y(parcel, header, ContainerData.CREATOR);
                            break;
                        case 7:
                            number7 = j_2.j0(parcel, header);
                            break;
                        case 8:
                            queueItems = j_2.D(parcel, header, QueueItem.CREATOR);
                            break;
                        case 9:
                            number9 = j_2.j0(parcel, header);
                            break;
                        case 10:
                            time10 = j_2.k0(parcel, header);
                            break;
                        case 11:
                            flag11 = j_2.f0(parcel, header);
                            break;
                        default:
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                j_2.E(parcel, end);
                ExtendedState extendedState = new ExtendedState();
                extendedState.id = text2;
                extendedState.source = text3;
                extendedState.kind = number4;
                extendedState.name = text5;
                extendedState.containerData = containerData;
                extendedState.mode = number7;
                extendedState.queueItems = queueItems;
                extendedState.index = number9;
                extendedState.time = time10;
                extendedState.enabled = flag11;
                return extendedState;
            }
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new ParcelableDataHolder[size];
            case 1:
                return new StatusCode[size];
            case 2:
                return new ParcelPayload[size];
            case 3:
                return new ParcelMessage[size];
            case 4:
                return new GoogleSignInAccount[size];
            case 5:
                return new ApplicationMetadata[size];
            case 6:
                return new StreamConfig[size];
            case 7:
                return new VersionInfo[size];
            case 8:
                return new DeviceStatus[size];
            case 9:
                return new BooleanFlag[size];
            case 10:
                return new IntegerValue[size];
            case 11:
                return new ReceiverOptions[size];
            case 12:
                return new PlaybackOptions[size];
            case 13:
                return new VolumeState[size];
            case 14:
                return new StringWrapper[size];
            case 15:
                return new MediaRequest[size];
            case 16:
                return new MediaItem[size];
            case 17:
                return new Vector3D[size];
            case 18:
                return new TransformPair[size];
            case 19:
                return new TrackInfo[size];
            case 20:
                return new LoadState[size];
            case 21:
                return new ClientSettings[size];
            case 22:
                return new MediaError[size];
            case 23:
                return new MediaInfo[size];
            case 24:
                return new TimeRange[size];
            case 25:
                return new TimedString[size];
            case 26:
                return new SessionState[size];
            case 27:
                return new QueueData[size];
            case 28:
                return new ContainerData[size];
            default:
                return new ExtendedState[size];
        }
    }
}
