/*
 * Turns Android Parcel data back into objects for many record types, chosen by the integer type
 * fixed when a ParcelableCreator is built, and allocates typed arrays for the same types. Most of
 * the numbered cases 0 to 28 share one pattern: take an end position from j_2.B0 and read int
 * headers in a loop while the parcel position is below that end. Each header's low 16 bits pick a
 * field, the matching j_2 helper fills a local, and unmatched ids go to j_2.r0. The case then
 * passes end to j_2.E and constructs the result from the locals. Cases 10 and 19 and the fallback
 * read without headers. writeRequest produces the field layout that case 22 reads back, and
 * newArray uses the same type numbers as createFromParcel.
 */
package codec;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BinderWrapper;
import com.google.firebase.messaging.j_2;

import castdata.CustomDataParser;
import castdata.PlaybackOptions;
import connection.Feature;
import connection.ResolutionInfo;
import holders.BinderHolder;
import holders.IntentHolder;
import indicator.IndicatorState;
import media.AdBreakItem;
import parcelio.ParcelWriter;
import service.AccountRequest;
import service.ClientCallbacks;
import service.ConfigRequest;
import service.GetServiceRequest;
import service.RequestDetails;
import service.RequestFlags;
import service.ResultList;
import service.ServiceResponse;
import signin.AuthResult;
import signin.GrantedScopes;
import signin.SignInRequest;
import signin.SignInResponse;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shared creator for several parcelable types; {@code type} selects which one is read or allocated.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    /**
     * Selects the record layout in both createFromParcel and newArray. Values 0 to 28 have their
     * own cases, and every other value, negative ones included, falls to the IndicatorState
     * default. Being final, it fixes one instance to a single type for its whole life.
     */
    public final int type;

    /**
     * Stores the type with no range check, so an unknown number is not rejected here but selects
     * the IndicatorState layout later.
     */
    public ParcelableCreator(int i) {
        this.type = i;
    }

    /**
     * Reads one object at the parcel's current position. In the header-based cases, fields may
     * arrive in any order, and a repeated id overwrites the local set earlier, so the last
     * occurrence wins. A field that never appears leaves its local at the initial value declared
     * in that case, such as 0, false, null or a named default.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            // Builds a MediaLoadRequest from ids 2 to 9; id 1 has no branch and goes to the
            // default branch along with any other unknown id.
            case 0: {
                // The returned value is used as the stop position: the loop reads headers until
                // dataPosition reaches it, and it is handed to j_2.E afterwards.
                int end = j_2.B0(parcel);
                double startTime = 0.0d;
                double playbackDuration = 0.0d;
                double preloadTime = 0.0d;
                MediaInfo mediaInfo = null;
                long[] activeTrackIds = null;
                String customData = null;
                int itemId = 0;
                boolean autoplay = false;
                // The loop only ends once dataPosition is no longer below end, so every branch,
                // the default included, depends on its call moving the position forward past that
                // field.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps only the low 16 bits of the header as the field id.
                    // For a header of 524290 (8 × 65536 + 2) the id is 2, so the upper bits never
                    // affect which branch runs.
                    switch ((char) header) {
                        case 2:
                            mediaInfo = (MediaInfo) j_2.y(parcel, header, MediaInfo.CREATOR);
                            break;
                        case 3:
                            itemId = j_2.j0(parcel, header);
                            break;
                        case 4:
                            autoplay = j_2.f0(parcel, header);
                            break;
                        case 5:
                            startTime = j_2.h0(parcel, header);
                            break;
                        case 6:
                            playbackDuration = j_2.h0(parcel, header);
                            break;
                        case 7:
                            preloadTime = j_2.h0(parcel, header);
                            break;
                        case 8:
                            activeTrackIds = j_2.x(parcel, header);
                            break;
                        case 9:
                            customData = j_2.A(parcel, header);
                            break;
                        default:
                            // Unmatched ids, including id 1, which this layout does not use, are
                            // passed with their header to j_2.r0 rather than ending the read.
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                // Called with the same end the loop used, after the last field and before the
                // result is constructed; every header-based case in this method follows this
                // order.
                j_2.E(parcel, end);
                // The three doubles from ids 5, 6 and 7 are passed in id order. Since they share a
                // type, swapping any two here would still compile and silently mix up the values.
                return new MediaLoadRequest(mediaInfo, itemId, autoplay, startTime, playbackDuration, preloadTime, activeTrackIds, customData);
            }
            // Builds a MediaStatusInfo from ids 2 to 22, several of which are nested objects read
            // through their own CREATOR fields.
            case 1: {
                int end = j_2.B0(parcel);
                double playbackRate = 0.0d;
                double volume = 0.0d;
                long sessionId = 0;
                long streamPosition = 0;
                long supportedCommands = 0;
                MediaInfo mediaInfo = null;
                long[] activeTrackIds = null;
                String customData = null;
                // Raw ArrayList holding the queue elements that id 17 reads through
                // MediaLoadRequest.CREATOR; it stays null when id 17 is absent.
                ArrayList queueItems = null;
                TimedString timedString = null;
                VersionInfo versionInfo = null;
                TimeRange timeRange = null;
                ExtendedState extendedState = null;
                int currentItemId = 0;
                int playerState = 0;
                int idleReason = 0;
                boolean muted = false;
                int loadingItemId = 0;
                int preloadedItemId = 0;
                int repeatMode = 0;
                boolean playingAd = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            mediaInfo = (MediaInfo) j_2.y(parcel, header, MediaInfo.CREATOR);
                            break;
                        case 3:
                            sessionId = j_2.k0(parcel, header);
                            break;
                        case 4:
                            currentItemId = j_2.j0(parcel, header);
                            break;
                        case 5:
                            playbackRate = j_2.h0(parcel, header);
                            break;
                        case 6:
                            playerState = j_2.j0(parcel, header);
                            break;
                        case 7:
                            idleReason = j_2.j0(parcel, header);
                            break;
                        case 8:
                            streamPosition = j_2.k0(parcel, header);
                            break;
                        case 9:
                            supportedCommands = j_2.k0(parcel, header);
                            break;
                        case 10:
                            volume = j_2.h0(parcel, header);
                            break;
                        case 11:
                            muted = j_2.f0(parcel, header);
                            break;
                        case 12:
                            activeTrackIds = j_2.x(parcel, header);
                            break;
                        case 13:
                            loadingItemId = j_2.j0(parcel, header);
                            break;
                        case 14:
                            preloadedItemId = j_2.j0(parcel, header);
                            break;
                        case 15:
                            customData = j_2.A(parcel, header);
                            break;
                        case 16:
                            repeatMode = j_2.j0(parcel, header);
                            break;
                        case 17:
                            queueItems = j_2.D(parcel, header, MediaLoadRequest.CREATOR);
                            break;
                        case 18:
                            playingAd = j_2.f0(parcel, header);
                            break;
                        case 19:
                            timedString = (TimedString) j_2.y(parcel, header, TimedString.CREATOR);
                            break;
                        case 20:
                            versionInfo = (VersionInfo) j_2.y(parcel, header, VersionInfo.CREATOR);
                            break;
                        case 21:
                            timeRange = (TimeRange) j_2.y(parcel, header, TimeRange.CREATOR);
                            break;
                        case 22:
                            extendedState = (ExtendedState) j_2.y(parcel, header, ExtendedState.CREATOR);
                            break;
                        default:
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                j_2.E(parcel, end);
                // Many int, long and double arguments sit next to each other, so this call must
                // follow the constructor's parameter order exactly. A swap among same-typed values
                // compiles without complaint.
                return new MediaStatusInfo(mediaInfo, sessionId, currentItemId, playbackRate, playerState, idleReason, streamPosition, supportedCommands, volume, muted, activeTrackIds, loadingItemId, preloadedItemId, customData, repeatMode, queueItems, playingAd, timedString, versionInfo, timeRange, extendedState);
            }
            // Builds a MediaTrack from ids 2 to 10. Unlike cases 0 and 1, customData is not passed
            // on as the raw string but first goes through CustomDataParser.parse.
            case 2: {
                int end = j_2.B0(parcel);
                String contentId = null;
                String contentType = null;
                String name = null;
                String language = null;
                ArrayList roles = null;
                String customData = null;
                long trackId = 0;
                int trackType = 0;
                int subtype = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            trackId = j_2.k0(parcel, header);
                            break;
                        case 3:
                            trackType = j_2.j0(parcel, header);
                            break;
                        case 4:
                            contentId = j_2.A(parcel, header);
                            break;
                        case 5:
                            contentType = j_2.A(parcel, header);
                            break;
                        case 6:
                            name = j_2.A(parcel, header);
                            break;
                        case 7:
                            language = j_2.A(parcel, header);
                            break;
                        case 8:
                            subtype = j_2.j0(parcel, header);
                            break;
                        case 9:
                            roles = j_2.B(parcel, header);
                            break;
                        case 10:
                            customData = j_2.A(parcel, header);
                            break;
                        default:
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                j_2.E(parcel, end);
                // customData is still null when id 10 is absent, and that null is what
                // CustomDataParser.parse receives.
                return new MediaTrack(trackId, trackType, contentId, contentType, name, language, subtype, roles, CustomDataParser.parse(customData));
            }
            // Builds a QoSInfo from ids 2, 3 and 5 to 11, with nothing from id 4 reaching the
            // constructor.
            case 3: {
                int end = j_2.B0(parcel);
                String id = null;
                String name = null;
                ArrayList namespaces = null;
                String packageName = null;
                Uri uri = null;
                String launchUrl = null;
                String iconUrl = null;
                // These are boxed Boolean rather than boolean, so an absent id 10 or 11 reaches
                // the constructor as null, which differs from an explicit false.
                Boolean enabled = null;
                Boolean visible = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            id = j_2.A(parcel, header);
                            break;
                        case 3:
                            name = j_2.A(parcel, header);
                            break;
                        case 4:
                            // The list is read only to advance past it; its value is not kept.
                            j_2.D(parcel, header, AdBreakItem.CREATOR);
                            break;
                        case 5:
                            namespaces = j_2.B(parcel, header);
                            break;
                        case 6:
                            packageName = j_2.A(parcel, header);
                            break;
                        case 7:
                            uri = (Uri) j_2.y(parcel, header, Uri.CREATOR);
                            break;
                        case 8:
                            launchUrl = j_2.A(parcel, header);
                            break;
                        case 9:
                            iconUrl = j_2.A(parcel, header);
                            break;
                        case 10:
                            enabled = j_2.g0(parcel, header);
                            break;
                        case 11:
                            visible = j_2.g0(parcel, header);
                            break;
                        default:
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                j_2.E(parcel, end);
                return new QoSInfo(id, name, namespaces, packageName, uri, launchUrl, iconUrl, enabled, visible);
            }
            // Builds a SessionRecord from two ids. The if-chain does the job of the switch used
            // elsewhere: ids 2 and 3 are handled and anything else goes to j_2.r0.
            case 4: {
                int end = j_2.B0(parcel);
                SessionState lastSessionState = null;
                String customData = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        lastSessionState = (SessionState) j_2.y(parcel, header, SessionState.CREATOR);
                    } else if (field != 3) {
                        j_2.r0(parcel, header);
                    } else {
                        customData = j_2.A(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                // The raw customData string, null if id 3 was absent, goes through
                // CustomDataParser.parse before it reaches the SessionRecord.
                return new SessionRecord(lastSessionState, CustomDataParser.parse(customData));
            }
            // Builds a DisplayInfo from ids 2 to 13; every one except the float at id 2 and the
            // two strings is an int read through j_2.j0.
            case 5: {
                int end = j_2.B0(parcel);
                String displayName = null;
                String customData = null;
                float devicePixelRatio = 0.0f;
                int deviceWidth = 0;
                int deviceHeight = 0;
                int smallestDeviceWidthDp = 0;
                int screenWidthDp = 0;
                int screenHeightDp = 0;
                int navigationMode = 0;
                int gestureInsetBottom = 0;
                int layoutDirection = 0;
                int userRotation = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            // The float at id 2 is read directly with readFloat after j_2.G0
                            // receives the header and 4, the byte width of a float in a Parcel,
                            // instead of through one helper call like the other fields.
                            j_2.G0(parcel, header, 4);
                            devicePixelRatio = parcel.readFloat();
                            break;
                        case 3:
                            deviceWidth = j_2.j0(parcel, header);
                            break;
                        case 4:
                            deviceHeight = j_2.j0(parcel, header);
                            break;
                        case 5:
                            smallestDeviceWidthDp = j_2.j0(parcel, header);
                            break;
                        case 6:
                            screenWidthDp = j_2.j0(parcel, header);
                            break;
                        case 7:
                            screenHeightDp = j_2.j0(parcel, header);
                            break;
                        case 8:
                            navigationMode = j_2.j0(parcel, header);
                            break;
                        case 9:
                            gestureInsetBottom = j_2.j0(parcel, header);
                            break;
                        case 10:
                            displayName = j_2.A(parcel, header);
                            break;
                        case 11:
                            layoutDirection = j_2.j0(parcel, header);
                            break;
                        case 12:
                            userRotation = j_2.j0(parcel, header);
                            break;
                        case 13:
                            customData = j_2.A(parcel, header);
                            break;
                        default:
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                j_2.E(parcel, end);
                // Arguments follow id order 2 to 13, and customData is passed here as a raw
                // string, not parsed.
                return new DisplayInfo(devicePixelRatio, deviceWidth, deviceHeight, smallestDeviceWidthDp, screenWidthDp, screenHeightDp, navigationMode, gestureInsetBottom, displayName, layoutDirection, userRotation, customData);
            }
            // Builds a MediaTrackInfo from two string ids, 2 and 3; as in case 4, the final else
            // is the id 3 branch.
            case 6: {
                int end = j_2.B0(parcel);
                String trackId = null;
                String label = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        trackId = j_2.A(parcel, header);
                    } else if (field != 3) {
                        j_2.r0(parcel, header);
                    } else {
                        label = j_2.A(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new MediaTrackInfo(trackId, label);
            }
            // Builds a VersionInfo. The locals are declared as minor, patch, major but are passed
            // in major, minor, patch order to match ids 2, 3 and 4. Absent parts default to 0, so
            // a parcel with only id 2 set to 5 yields 5, 0, 0.
            case 7: {
                int end = j_2.B0(parcel);
                int minor = 0;
                int patch = 0;
                int major = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        major = j_2.j0(parcel, header);
                    } else if (field == 3) {
                        minor = j_2.j0(parcel, header);
                    } else if (field != 4) {
                        j_2.r0(parcel, header);
                    } else {
                        patch = j_2.j0(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new VersionInfo(major, minor, patch);
            }
            // Builds a CastDevice from ids 2 to 19. Two of these fields, 15 and 19, are read by
            // hand instead of through a single helper call.
            case 8: {
                int end = j_2.B0(parcel);
                String deviceId = null;
                String address = null;
                String friendlyName = null;
                String modelName = null;
                String deviceVersion = null;
                ArrayList icons = null;
                String instanceName = null;
                String metricsId = null;
                String bssid = null;
                byte[] bytes = null;
                String cloudId = null;
                PlaybackOptions playbackOptions = null;
                Integer extraValue = null;
                int port = 0;
                int capabilities = 0;
                // status starts at -1 rather than 0, so a parcel without id 10 produces a
                // CastDevice whose status is -1.
                int status = -1;
                int statusFlags = 0;
                boolean cloudOnly = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            deviceId = j_2.A(parcel, header);
                            break;
                        case 3:
                            address = j_2.A(parcel, header);
                            break;
                        case 4:
                            friendlyName = j_2.A(parcel, header);
                            break;
                        case 5:
                            modelName = j_2.A(parcel, header);
                            break;
                        case 6:
                            deviceVersion = j_2.A(parcel, header);
                            break;
                        case 7:
                            port = j_2.j0(parcel, header);
                            break;
                        case 8:
                            // icons is filled with elements produced by AdBreakItem.CREATOR, the
                            // same creator case 3 uses for its id 4 list.
                            icons = j_2.D(parcel, header, AdBreakItem.CREATOR);
                            break;
                        case 9:
                            capabilities = j_2.j0(parcel, header);
                            break;
                        case 10:
                            status = j_2.j0(parcel, header);
                            break;
                        case 11:
                            instanceName = j_2.A(parcel, header);
                            break;
                        case 12:
                            metricsId = j_2.A(parcel, header);
                            break;
                        case 13:
                            statusFlags = j_2.j0(parcel, header);
                            break;
                        case 14:
                            bssid = j_2.A(parcel, header);
                            break;
                        case 15:
                            // size is the payload length reported for id 15. Zero means the field
                            // carries no data, and bytes stays null.
                            int size = j_2.l0(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                bytes = null;
                            } else {
                                byte[] created = parcel.createByteArray();
                                // The position is set explicitly to the payload start plus size,
                                // so the next header is read from the declared end of this field
                                // whatever createByteArray consumed. With the payload starting at
                                // 100 and a size of 12, reading resumes at 112.
                                parcel.setDataPosition(dataPosition + size);
                                bytes = created;
                            }
                            break;
                        case 16:
                            cloudId = j_2.A(parcel, header);
                            break;
                        case 17:
                            cloudOnly = j_2.f0(parcel, header);
                            break;
                        case 18:
                            playbackOptions = (PlaybackOptions) j_2.y(parcel, header, PlaybackOptions.CREATOR);
                            break;
                        case 19:
                            // A zero size for id 19 means no value, giving null. Otherwise j_2.F0
                            // receives the size before a single int is read and boxed.
                            int valueSize = j_2.l0(parcel, header);
                            if (valueSize == 0) {
                                extraValue = null;
                            } else {
                                j_2.F0(parcel, valueSize);
                                extraValue = Integer.valueOf(parcel.readInt());
                            }
                            break;
                        default:
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                j_2.E(parcel, end);
                // bytes and extraValue may be null here, when ids 15 and 19 are absent or carry a
                // zero size; status may be -1 as noted above.
                return new CastDevice(deviceId, address, friendlyName, modelName, deviceVersion, port, icons, capabilities, status, instanceName, metricsId, statusFlags, bssid, bytes, cloudId, cloudOnly, playbackOptions, extraValue);
            }
            // Builds an IntentHolder. Only id 1 is recognised and every other id goes to j_2.r0,
            // so a parcel with several id 1 entries keeps the last Intent.
            case 9: {
                int end = j_2.B0(parcel);
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        j_2.r0(parcel, header);
                    } else {
                        intent = (Intent) j_2.y(parcel, header, Intent.CREATOR);
                    }
                }
                j_2.E(parcel, end);
                return new IntentHolder(intent);
            }
            // This layout has no end position and no field headers: the strong binder must be the
            // next item in the parcel, and nothing after it is read for this type.
            case 10: {
                IBinder binder = parcel.readStrongBinder();
                return new BinderHolder(binder);
            }
            // Builds a Scope from id 1, an int version, and id 2, a string; the constructor takes
            // them in that order.
            case 11: {
                int end = j_2.B0(parcel);
                int version = 0;
                String scopeUri = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = j_2.j0(parcel, header);
                    } else if (field != 2) {
                        j_2.r0(parcel, header);
                    } else {
                        scopeUri = j_2.A(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new Scope(version, scopeUri);
            }
            // Builds a Status with a nested if-chain. Reading from the innermost test outward, id
            // 4 is the ResolutionInfo, 3 the PendingIntent, 2 the message and 1 the status code.
            case 12: {
                int end = j_2.B0(parcel);
                PendingIntent pendingIntent = null;
                ResolutionInfo resolutionInfo = null;
                String statusMessage = null;
                int statusCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    // Each failed test pushes the next check one level deeper, so the else
                    // branches pair with the ids in reverse nesting order. The chain behaves like
                    // a switch over ids 1 to 4 with a default.
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                if (field != 4) {
                                    j_2.r0(parcel, header);
                                } else {
                                    resolutionInfo = (ResolutionInfo) j_2.y(parcel, header, ResolutionInfo.CREATOR);
                                }
                            } else {
                                pendingIntent = (PendingIntent) j_2.y(parcel, header, PendingIntent.CREATOR);
                            }
                        } else {
                            statusMessage = j_2.A(parcel, header);
                        }
                    } else {
                        statusCode = j_2.j0(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                // Arguments are code, message, PendingIntent and ResolutionInfo, which is ids 1,
                // 2, 3 and 4 in order.
                return new Status(statusCode, statusMessage, pendingIntent, resolutionInfo);
            }
            // Builds an AdBreakItem from version, Uri, width and height at ids 1 to 4. AdBreakItem
            // is also the element type whose CREATOR cases 3 and 8 use for their lists.
            case 13: {
                int end = j_2.B0(parcel);
                Uri uri = null;
                int width = 0;
                int version = 0;
                int height = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = j_2.j0(parcel, header);
                    } else if (field == 2) {
                        uri = (Uri) j_2.y(parcel, header, Uri.CREATOR);
                    } else if (field == 3) {
                        width = j_2.j0(parcel, header);
                    } else if (field != 4) {
                        j_2.r0(parcel, header);
                    } else {
                        height = j_2.j0(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new AdBreakItem(version, uri, width, height);
            }
            // Builds a ResultList. The constructor takes the list first and the version second,
            // the reverse of their ids 1 and 2.
            case 14: {
                int end = j_2.B0(parcel);
                ArrayList details = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = j_2.j0(parcel, header);
                    } else if (field != 2) {
                        j_2.r0(parcel, header);
                    } else {
                        // Elements come from RequestDetails.CREATOR, and RequestDetails is the
                        // type case 15 of this switch builds.
                        details = j_2.D(parcel, header, RequestDetails.CREATOR);
                    }
                }
                j_2.E(parcel, end);
                return new ResultList(details, version);
            }
            case 15: {
                int end = j_2.B0(parcel);
                String name = null;
                String description = null;
                int status = 0;
                int flags = 0;
                long startTime = 0;
                long endTime = 0;
                int kind = 0;
                int code = 0;
                // limit defaults to -1, not 0, so an absent id 9 is passed on as -1.
                int limit = -1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            kind = j_2.j0(parcel, header);
                            break;
                        case 2:
                            code = j_2.j0(parcel, header);
                            break;
                        case 3:
                            status = j_2.j0(parcel, header);
                            break;
                        case 4:
                            startTime = j_2.k0(parcel, header);
                            break;
                        case 5:
                            endTime = j_2.k0(parcel, header);
                            break;
                        case 6:
                            name = j_2.A(parcel, header);
                            break;
                        case 7:
                            description = j_2.A(parcel, header);
                            break;
                        case 8:
                            flags = j_2.j0(parcel, header);
                            break;
                        case 9:
                            limit = j_2.j0(parcel, header);
                            break;
                        default:
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                j_2.E(parcel, end);
                // Arguments follow id order 1 to 9, unlike the local declarations above, which
                // list name and description first.
                return new RequestDetails(kind, code, status, startTime, endTime, name, description, flags, limit);
            }
            // Builds an AccountRequest; either the Account or the GoogleSignInAccount stays null
            // when id 2 or id 4 is missing.
            case 16: {
                int end = j_2.B0(parcel);
                int mode = 0;
                Account account = null;
                GoogleSignInAccount googleSignInAccount = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = j_2.j0(parcel, header);
                    } else if (field == 2) {
                        account = (Account) j_2.y(parcel, header, Account.CREATOR);
                    } else if (field == 3) {
                        mode = j_2.j0(parcel, header);
                    } else if (field != 4) {
                        j_2.r0(parcel, header);
                    } else {
                        googleSignInAccount = (GoogleSignInAccount) j_2.y(parcel, header, GoogleSignInAccount.CREATOR);
                    }
                }
                j_2.E(parcel, end);
                return new AccountRequest(version, account, mode, googleSignInAccount);
            }
            // Builds a ClientCallbacks. Id 2 is read as an IBinder through j_2.i0, the same call
            // case 22 uses for its id 5.
            case 17: {
                int end = j_2.B0(parcel);
                IBinder binder = null;
                ResolutionInfo resolutionInfo = null;
                int version = 0;
                boolean enabled = false;
                boolean confirmed = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = j_2.j0(parcel, header);
                    } else if (field == 2) {
                        binder = j_2.i0(parcel, header);
                    } else if (field == 3) {
                        resolutionInfo = (ResolutionInfo) j_2.y(parcel, header, ResolutionInfo.CREATOR);
                    } else if (field == 4) {
                        enabled = j_2.f0(parcel, header);
                    } else if (field != 5) {
                        j_2.r0(parcel, header);
                    } else {
                        confirmed = j_2.f0(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new ClientCallbacks(version, binder, resolutionInfo, enabled, confirmed);
            }
            // Builds a RequestFlags from a version, two booleans and two ints at ids 1 to 5; case
            // 21 reads one of these nested at its id 1.
            case 18: {
                int end = j_2.B0(parcel);
                int version = 0;
                boolean enabled = false;
                boolean required = false;
                int minValue = 0;
                int maxValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = j_2.j0(parcel, header);
                    } else if (field == 2) {
                        enabled = j_2.f0(parcel, header);
                    } else if (field == 3) {
                        required = j_2.f0(parcel, header);
                    } else if (field == 4) {
                        minValue = j_2.j0(parcel, header);
                    } else if (field != 5) {
                        j_2.r0(parcel, header);
                    } else {
                        maxValue = j_2.j0(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new RequestFlags(version, enabled, required, minValue, maxValue);
            }
            // BinderWrapper receives the Parcel itself, so no end position or header loop runs in
            // this method for this type.
            case 19:
                return new BinderWrapper(parcel);
            // Builds a ServiceResponse. The Bundle at id 1 is read through j_2.u, and the Feature
            // array at id 2 through j_2.C with Feature.CREATOR.
            case 20: {
                int end = j_2.B0(parcel);
                Bundle extras = null;
                Feature[] features = null;
                ConfigRequest configRequest = null;
                int count = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        extras = j_2.u(parcel, header);
                    } else if (field == 2) {
                        features = (Feature[]) j_2.C(parcel, header, Feature.CREATOR);
                    } else if (field == 3) {
                        count = j_2.j0(parcel, header);
                    } else if (field != 4) {
                        j_2.r0(parcel, header);
                    } else {
                        configRequest = (ConfigRequest) j_2.y(parcel, header, ConfigRequest.CREATOR);
                    }
                }
                j_2.E(parcel, end);
                // ServiceResponse is built with its no-argument constructor and then its four
                // fields are assigned. Any field added to this layout must also be copied here, or
                // it is read and then dropped.
                ServiceResponse serviceResponse = new ServiceResponse();
                serviceResponse.extras = extras;
                serviceResponse.features = features;
                serviceResponse.count = count;
                serviceResponse.configRequest = configRequest;
                return serviceResponse;
            }
            // Builds a ConfigRequest. Ids 4 and 6 both use j_2.w and fill int arrays, so the two
            // arrays are told apart only by their id.
            case 21: {
                int end = j_2.B0(parcel);
                boolean enabled = false;
                boolean required = false;
                int maxCount = 0;
                RequestFlags requestFlags = null;
                int[] includedIds = null;
                int[] excludedIds = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            requestFlags = (RequestFlags) j_2.y(parcel, header, RequestFlags.CREATOR);
                            break;
                        case 2:
                            enabled = j_2.f0(parcel, header);
                            break;
                        case 3:
                            required = j_2.f0(parcel, header);
                            break;
                        case 4:
                            includedIds = j_2.w(parcel, header);
                            break;
                        case 5:
                            maxCount = j_2.j0(parcel, header);
                            break;
                        case 6:
                            excludedIds = j_2.w(parcel, header);
                            break;
                        default:
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                j_2.E(parcel, end);
                // The two int arrays sit on either side of maxCount in the argument list,
                // mirroring their ids 4, 5 and 6.
                return new ConfigRequest(requestFlags, enabled, required, includedIds, maxCount, excludedIds);
            }
            // Builds a GetServiceRequest, the layout writeRequest below produces. Id 9 has no
            // branch and goes to j_2.r0 like any unknown id.
            case 22: {
                int end = j_2.B0(parcel);
                // Unlike other cases, several locals start from defaults. The scopes and both
                // feature arrays come from GetServiceRequest constants, and extras is a new empty
                // Bundle, so absent ids 6, 7, 10 and 11 give these values instead of null.
                Scope[] scopes = GetServiceRequest.DEFAULT_SCOPES;
                Bundle extras = new Bundle();
                Feature[] defaultFeatures = GetServiceRequest.DEFAULT_FEATURES;
                // apiFeatures starts as the same array reference as defaultFeatures. If only id 10
                // arrives, apiFeatures keeps the original constant rather than the newly read
                // array.
                Feature[] apiFeatures = defaultFeatures;
                String callingPackage = null;
                IBinder accountBinder = null;
                Account account = null;
                String attributionTag = null;
                int version = 0;
                int serviceId = 0;
                int clientVersion = 0;
                boolean telemetryEnabled = false;
                int requestId = 0;
                boolean attributionEnabled = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = j_2.j0(parcel, header);
                            break;
                        case 2:
                            serviceId = j_2.j0(parcel, header);
                            break;
                        case 3:
                            clientVersion = j_2.j0(parcel, header);
                            break;
                        case 4:
                            callingPackage = j_2.A(parcel, header);
                            break;
                        case 5:
                            accountBinder = j_2.i0(parcel, header);
                            break;
                        case 6:
                            scopes = (Scope[]) j_2.C(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            // A present id 7 replaces the empty Bundle created above with the one
                            // j_2.u returns.
                            extras = j_2.u(parcel, header);
                            break;
                        case 8:
                            account = (Account) j_2.y(parcel, header, Account.CREATOR);
                            break;
                        case 10:
                            defaultFeatures = (Feature[]) j_2.C(parcel, header, Feature.CREATOR);
                            break;
                        case 11:
                            apiFeatures = (Feature[]) j_2.C(parcel, header, Feature.CREATOR);
                            break;
                        case 12:
                            telemetryEnabled = j_2.f0(parcel, header);
                            break;
                        case 13:
                            requestId = j_2.j0(parcel, header);
                            break;
                        case 14:
                            attributionEnabled = j_2.f0(parcel, header);
                            break;
                        case 15:
                            attributionTag = j_2.A(parcel, header);
                            break;
                        default:
                            j_2.r0(parcel, header);
                            break;
                    }
                }
                j_2.E(parcel, end);
                // The fourteen arguments follow the order in which writeRequest writes the fields:
                // ids 1 to 8, then 10 to 15.
                return new GetServiceRequest(version, serviceId, clientVersion, callingPackage, accountBinder, scopes, extras, account, defaultFeatures, apiFeatures, telemetryEnabled, requestId, attributionEnabled, attributionTag);
            }
            // Builds a ResolutionInfo from ids 1 to 4; it is the nested type read by cases 12, 17
            // and 28.
            case 23: {
                int end = j_2.B0(parcel);
                int version = 0;
                int statusCode = 0;
                PendingIntent resolution = null;
                String message = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = j_2.j0(parcel, header);
                    } else if (field == 2) {
                        statusCode = j_2.j0(parcel, header);
                    } else if (field == 3) {
                        resolution = (PendingIntent) j_2.y(parcel, header, PendingIntent.CREATOR);
                    } else if (field != 4) {
                        j_2.r0(parcel, header);
                    } else {
                        message = j_2.A(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new ResolutionInfo(version, statusCode, resolution, message);
            }
            // Builds a Feature. The long version defaults to -1, while the legacy int version
            // defaults to 0.
            case 24: {
                int end = j_2.B0(parcel);
                long version = -1;
                String name = null;
                int legacyVersion = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        name = j_2.A(parcel, header);
                    } else if (field == 2) {
                        legacyVersion = j_2.j0(parcel, header);
                    } else if (field != 3) {
                        j_2.r0(parcel, header);
                    } else {
                        version = j_2.k0(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                // Constructor order is name, long version, then legacy int, which is ids 1, 3 and
                // 2, not id order.
                return new Feature(name, version, legacyVersion);
            }
            // Builds an AuthResult from a version, a result code and an Intent that stays null
            // when id 3 is absent.
            case 25: {
                int end = j_2.B0(parcel);
                Intent intent = null;
                int version = 0;
                int resultCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = j_2.j0(parcel, header);
                    } else if (field == 2) {
                        resultCode = j_2.j0(parcel, header);
                    } else if (field != 3) {
                        j_2.r0(parcel, header);
                    } else {
                        intent = (Intent) j_2.y(parcel, header, Intent.CREATOR);
                    }
                }
                j_2.E(parcel, end);
                return new AuthResult(version, resultCode, intent);
            }
            // Builds GrantedScopes. The constructor takes the token from id 2 before the list from
            // id 1, the reverse of id order.
            case 26: {
                int end = j_2.B0(parcel);
                ArrayList scopes = null;
                String token = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        scopes = j_2.B(parcel, header);
                    } else if (field != 2) {
                        j_2.r0(parcel, header);
                    } else {
                        token = j_2.A(parcel, header);
                    }
                }
                j_2.E(parcel, end);
                return new GrantedScopes(token, scopes);
            }
            // Builds a SignInRequest wrapping an AccountRequest read at id 2 through
            // AccountRequest.CREATOR, the type case 16 builds.
            case 27: {
                int end = j_2.B0(parcel);
                AccountRequest accountRequest = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = j_2.j0(parcel, header);
                    } else if (field != 2) {
                        j_2.r0(parcel, header);
                    } else {
                        accountRequest = (AccountRequest) j_2.y(parcel, header, AccountRequest.CREATOR);
                    }
                }
                j_2.E(parcel, end);
                return new SignInRequest(version, accountRequest);
            }
            // Builds a SignInResponse holding a nested ResolutionInfo from id 2 and
            // ClientCallbacks from id 3, the types cases 23 and 17 build.
            case 28: {
                int end = j_2.B0(parcel);
                int version = 0;
                ResolutionInfo resolutionInfo = null;
                ClientCallbacks clientCallbacks = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = j_2.j0(parcel, header);
                    } else if (field == 2) {
                        resolutionInfo = (ResolutionInfo) j_2.y(parcel, header, ResolutionInfo.CREATOR);
                    } else if (field != 3) {
                        j_2.r0(parcel, header);
                    } else {
                        clientCallbacks = (ClientCallbacks) j_2.y(parcel, header, ClientCallbacks.CREATOR);
                    }
                }
                j_2.E(parcel, end);
                return new SignInResponse(version, resolutionInfo, clientCallbacks);
            }
            // Any type outside 0 to 28 lands here and reads an IndicatorState with no headers.
            // Fields are taken strictly by position, so this order must match how they were
            // written; moving or dropping one read shifts every later field into the wrong slot.
            default: {
                IndicatorState state = new IndicatorState(0);
                state.alpha = 255;
                state.number = -2;
                state.maxCharacters = -2;
                state.maxNumber = -2;
                state.visible = Boolean.TRUE;
                state.id = parcel.readInt();
                // readSerializable returns Object, so each cast to Integer throws
                // ClassCastException if the value at this position is of another type. A null
                // written there comes back as null and passes the cast.
                state.backgroundColor = (Integer) parcel.readSerializable();
                state.textColor = (Integer) parcel.readSerializable();
                state.textAppearance = (Integer) parcel.readSerializable();
                state.largeTextAppearance = (Integer) parcel.readSerializable();
                state.shapeAppearance = (Integer) parcel.readSerializable();
                state.largeShapeAppearance = (Integer) parcel.readSerializable();
                state.smallShapeAppearance = (Integer) parcel.readSerializable();
                state.alpha = parcel.readInt();
                // Plain strings and ints are interleaved with the serialized values. readInt here
                // expects a raw int at this position, not a serialized Integer.
                state.text = parcel.readString();
                state.number = parcel.readInt();
                state.maxCharacters = parcel.readInt();
                state.maxNumber = parcel.readInt();
                state.contentDescription = parcel.readString();
                state.quantityDescription = parcel.readString();
                state.descriptionResId = parcel.readInt();
                state.gravity = (Integer) parcel.readSerializable();
                state.horizontalOffset = (Integer) parcel.readSerializable();
                state.verticalOffset = (Integer) parcel.readSerializable();
                state.largeHorizontalOffset = (Integer) parcel.readSerializable();
                state.largeVerticalOffset = (Integer) parcel.readSerializable();
                state.textHorizontalOffset = (Integer) parcel.readSerializable();
                state.textVerticalOffset = (Integer) parcel.readSerializable();
                state.horizontalPadding = (Integer) parcel.readSerializable();
                state.additionalHorizontalOffset = (Integer) parcel.readSerializable();
                state.additionalVerticalOffset = (Integer) parcel.readSerializable();
                state.visible = (Boolean) parcel.readSerializable();
                // The Locale and the two Boolean values are also read through readSerializable, so
                // they too may come back null.
                state.locale = (Locale) parcel.readSerializable();
                state.autoAdjust = (Boolean) parcel.readSerializable();
                return state;
            }
        }
    }

    /** Writes a {@link GetServiceRequest} field by field with the layout read back in case 22. */
    public static void writeRequest(GetServiceRequest request, Parcel dest, int flags) {
        // The int returned here is kept until the end so that finishObjectHeader can receive it
        // after all fields are written.
        int headerStart = ParcelWriter.beginObjectHeader(dest, 20293);
        int version = request.version;
        // An int field is a header with id 1 and size 4, followed by the raw int. The ids here
        // must match the branches in case 22, or the reader assigns values to the wrong locals.
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(version);
        int serviceId = request.serviceId;
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(serviceId);
        int clientVersion = request.clientVersion;
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(clientVersion);
        ParcelWriter.writeString(dest, 4, request.callingPackage);
        ParcelWriter.writeIBinder(dest, 5, request.accountBinder);
        // Arrays, strings, the binder, the Bundle and the Account go through ParcelWriter helpers
        // that take the field id. Id 9 is never written, matching the reader having no branch for
        // it.
        ParcelWriter.writeTypedArray(dest, 6, request.scopes, flags);
        ParcelWriter.writeBundle(dest, 7, request.extras);
        ParcelWriter.writeParcelable(dest, 8, request.account, flags);
        ParcelWriter.writeTypedArray(dest, 10, request.defaultFeatures, flags);
        ParcelWriter.writeTypedArray(dest, 11, request.apiFeatures, flags);
        boolean telemetryEnabled = request.telemetryEnabled;
        ParcelWriter.writeHeader(dest, 12, 4);
        // Booleans are written as an int under size 4: 1 for true and 0 for false.
        dest.writeInt(telemetryEnabled ? 1 : 0);
        int requestId = request.requestId;
        ParcelWriter.writeHeader(dest, 13, 4);
        dest.writeInt(requestId);
        boolean attributionEnabled = request.attributionEnabled;
        ParcelWriter.writeHeader(dest, 14, 4);
        dest.writeInt(attributionEnabled ? 1 : 0);
        ParcelWriter.writeString(dest, 15, request.attributionTag);
        ParcelWriter.finishObjectHeader(dest, headerStart);
    }

    /**
     * Allocates an empty array of the element type matching this creator's type, using the same
     * numbering as createFromParcel; a negative size throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new MediaLoadRequest[size];
            case 1:
                return new MediaStatusInfo[size];
            case 2:
                return new MediaTrack[size];
            case 3:
                return new QoSInfo[size];
            case 4:
                return new SessionRecord[size];
            case 5:
                return new DisplayInfo[size];
            case 6:
                return new MediaTrackInfo[size];
            case 7:
                return new VersionInfo[size];
            case 8:
                return new CastDevice[size];
            case 9:
                return new IntentHolder[size];
            case 10:
                return new BinderHolder[size];
            case 11:
                return new Scope[size];
            case 12:
                return new Status[size];
            case 13:
                return new AdBreakItem[size];
            case 14:
                return new ResultList[size];
            case 15:
                return new RequestDetails[size];
            case 16:
                return new AccountRequest[size];
            case 17:
                return new ClientCallbacks[size];
            case 18:
                return new RequestFlags[size];
            case 19:
                return new BinderWrapper[size];
            case 20:
                return new ServiceResponse[size];
            case 21:
                return new ConfigRequest[size];
            case 22:
                return new GetServiceRequest[size];
            case 23:
                return new ResolutionInfo[size];
            case 24:
                return new Feature[size];
            case 25:
                return new AuthResult[size];
            case 26:
                return new GrantedScopes[size];
            case 27:
                return new SignInRequest[size];
            case 28:
                return new SignInResponse[size];
            // As in createFromParcel, every unlisted type maps to IndicatorState, so both methods
            // need a new case together whenever a type number is added.
            default:
                return new IndicatorState[size];
        }
    }
}
