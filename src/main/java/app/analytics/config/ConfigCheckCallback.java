/*
 * Handles the outcome of a config status check, or starts a pending task, depending on the kind
 * fixed at construction. For kind 0 it reads the "server_response" string from the message's data
 * map and parses it as XML. When the three required settings are found, it dispatches them as a
 * map in a "net:check_status_complete" message on the owner's event bus. Parse and request
 * failures are logged as warnings through the owner's logger rather than thrown. A null logger on
 * the parse path raises an Error instead.
 */
package app.analytics.config;

import android.support.v4.media.session.u_2;

import app.net.rx.ValueHolder;

import events.Handler2;

import events.Message;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import tasks.PendingTask;

/**
 * Callback whose work depends on {@code kind}: 0 handles a config status response, 1 logs a failed
 * config request, any other value starts the owning {@link PendingTask}.
 */
public final class ConfigCheckCallback implements Handler2 {
    /**
     * Selects the branch handle takes: 0 parses a status response, 1 logs a failed request, and
     * any other value starts a task. It also fixes which type owner must be.
     */
    public final int kind;
    /**
     * A ConfigHolder for kinds 0 and 1, and a PendingTask for any other kind; the casts in handle
     * throw ClassCastException on a mismatch.
     */
    public final Object owner;

    public ConfigCheckCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object handle(Object object) {
        PendingTask pendingTask;
        HashMap hashMap;
        switch (this.kind) {
            case 0:
                // The argument must be a Message whose data is a Map. A missing "server_response"
                // entry takes the same path as an empty string.
                String str = (String) ((Map) ((Message) object).data).get("server_response");
                if (str != null && !str.equals("")) {
                    ConfigHolder configHolder = (ConfigHolder) this.owner;
                    QoSInfo pendingTask1 = configHolder.info;
                    // A logger is required on this path: when it is null, an Error is thrown
                    // instead of parsing.
                    if (pendingTask1.logger != null) {
                        String simpleName = u_2.class.getSimpleName();
                        try {
                            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                            try {
                                // Keep external entities in the server response from being resolved
                                documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                            } catch (ParserConfigurationException ignored) {
                                // the parser does not support these features
                            }
                            DocumentBuilder documentBuilderNewDocumentBuilder = documentBuilderFactory.newDocumentBuilder();
                            InputSource inputSource = new InputSource();
                            inputSource.setCharacterStream(new StringReader(str));
                            // Parse failures are logged and treated as a missing config, including
                            // runtime exceptions such as NumberFormatException from a non-numeric
                            // value.
                            Document document = documentBuilderNewDocumentBuilder.parse(inputSource);
                            document.getDocumentElement().normalize();
                            NodeList elementsByTagName = document.getElementsByTagName("trackingInterval");
                            // Only the first element with each tag is read. A missing tag leaves
                            // its value null, while a tag with no text child gives a
                            // NullPointerException, which the RuntimeException handler below
                            // catches.
                            Node nodeItem = elementsByTagName.item(0);
                            Double dValueOf2 = nodeItem != null ? Double.valueOf(Double.parseDouble(nodeItem.getFirstChild().getNodeValue())) : null;
                            Node nodeItem2 = document.getElementsByTagName("setupCheckInterval").item(0);
                            Double dValueOf3 = nodeItem2 != null ? Double.valueOf(Double.parseDouble(nodeItem2.getFirstChild().getNodeValue())) : null;
                            Node nodeItem3 = document.getElementsByTagName("trackExternalErrors").item(0);
                            // Only a numeric value equal to 1 counts as true: "1" or "1.0" gives
                            // true, "0" or "2" gives false, and "yes" throws NumberFormatException
                            // and fails the whole parse.
                            Boolean bValueOf = nodeItem3 != null ? Boolean.valueOf(Double.parseDouble(nodeItem3.getFirstChild().getNodeValue()) == 1.0d) : null;
                            Node nodeItem4 = document.getElementsByTagName("trackingDisabled").item(0);
                            // Unlike the other settings, an empty trackingDisabled element, or one
                            // whose text value is null, is treated as absent rather than failing
                            // the parse.
                            Boolean boolValueOf = (nodeItem4 == null || nodeItem4.getFirstChild() == null || nodeItem4.getFirstChild().getNodeValue() == null) ? null : Boolean.valueOf(Double.parseDouble(nodeItem4.getFirstChild().getNodeValue()) == 1.0d);
                            // The first three settings are all required. For example,
                            // trackingInterval 30, setupCheckInterval 600 and trackExternalErrors
                            // 1 give {reporting_interval=30.0, check_status_interval=600.0,
                            // track_external_errors=true}, and tracking_disabled is added only
                            // when present.
                            if (dValueOf2 != null && dValueOf3 != null && bValueOf != null) {
                                HashMap hashMap2 = new HashMap();
                                hashMap2.put("reporting_interval", dValueOf2);
                                hashMap2.put("check_status_interval", dValueOf3);
                                hashMap2.put("track_external_errors", bValueOf);
                                if (boolValueOf != null) {
                                    hashMap2.put("tracking_disabled", boolValueOf);
                                }
                                hashMap = hashMap2;
                            } else {
                                hashMap = null;
                            }
                        } catch (RuntimeException e) {
                            ((ValueHolder) pendingTask1.logger).logWarning(simpleName, "#parse() - Failed to parse configuration settings: " + e.getMessage());
                            hashMap = null;
                        } catch (Exception e2) {
                            ((ValueHolder) pendingTask1.logger).logWarning(simpleName, "#parse() - Failed to parse configuration settings: " + e2.getMessage());
                            hashMap = null;
                        }
                        QoSInfo pendingTask2 = configHolder.info;
                        // A failed parse is logged twice: once above with the class's simple name
                        // as tag, and once here with the owner's tag. Only a successful parse
                        // publishes the settings.
                        if (hashMap != null) {
                            pendingTask2.eventBus.dispatch(new Message(hashMap, "net:check_status_complete"));
                            break;
                        } else {
                            ((ValueHolder) pendingTask2.logger).logWarning(pendingTask2.tag, "#_onClockCheckStatusTick() > Failed to parse the config. settings.");
                            break;
                        }
                    } else {
                        throw new Error("Reference to logger object cannot be NULL.");
                    }
                } else {
                    // A null or empty response is logged and nothing is dispatched.
                    QoSInfo pendingTask3 = ((ConfigHolder) this.owner).info;
                    ((ValueHolder) pendingTask3.logger).logWarning(pendingTask3.tag, "#_onClockCheckStatusTick() > Null or empty config. settings..");
                    break;
                }
            // Used for a failed config request; it only logs, with no dispatch.
            case 1:
                QoSInfo pendingTask4 = ((ConfigHolder) this.owner).info;
                ((ValueHolder) pendingTask4.logger).logWarning(pendingTask4.tag, "#_onClockCheckStatusTick() - Failed to obtain the config. settings.");
                break;
            default:
                pendingTask = (PendingTask) this.owner;
                // The started flag keeps a task that is already started from being started again.
                if (!pendingTask.started) {
                    pendingTask.start();
                }
                break;
        }
        // Every branch returns null; results leave only through the event bus or the logger.
        return null;
    }
}
