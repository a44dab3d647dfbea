/*
 * Picks one of several roles by the kind tag each constructor sets, and reuses handle, handler and
 * listener with a different type in each role. In kind 1, handler holds the head of an entry chain
 * and listener its tail; appendEntry extends the tail and toString walks from the head. Kind 2
 * wraps a Spatializer to test formats and register one state listener. Kind 0 builds a plugin
 * manager around a heartbeat plugin and initializes its plugins, while kinds 3 and 4 only allocate
 * state.
 */
package app.audio;

import app.attributes.AudioAttributesConfig;
import app.heartbeat.ClockThread;
import app.heartbeat.HeartbeatPlugin;
import app.heartbeat.HeartbeatSession;
import app.heartbeat.TimerCommandHandler;
import app.logging.DebugLogger;
import app.media.TrackFormat;
import app.net.rx.ValueHolder;
import app.playback.SpatializerStateCallback;
import app.playback.SpatializerStateListener;
import app.plugin.Plugin;
import app.plugin.PluginManager;
import app.queue.ValueQueue;
import app.registry.HandlerRegistry;
import app.router.HandlerExecutor;
import app.sorting.OrderComparator;
import app.storage.LimitedStore;
import app.ui.listeners.AppContext;
import app.util.BinarySearch;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.Spatializer;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.u_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class SpatialAudioController {
  public final Object handle;
  public int kind;
  public Object handler;
  public Object listener;
  public boolean enabled;

  /**
   * Kind 4: the LimitedStore is sized 8192 when extended, else 1024, and is held in an unmarked
   * AtomicMarkableReference.
   */
  public SpatialAudioController(AppContext appContext, boolean extended) {
    this.kind = 4;
    this.handler = new AtomicReference(null);
    this.enabled = extended;
    int capacity = extended ? 8192 : 1024;
    this.listener = appContext;
    LimitedStore store = new LimitedStore(capacity);
    this.handle = new AtomicMarkableReference(store, false);
  }

  public SpatialAudioController(Spatializer spatializer) {
    this.kind = 2;
    this.handle = spatializer;
    // Kind 2: enabled is true for any nonzero immersive audio level; handler and listener stay
    // null until a listener is registered.
    this.enabled = spatializer.getImmersiveAudioLevel() != 0;
  }

  public SpatialAudioController(String string, int n) {
    // The int is ignored; the delegate already sets kind 1.
    this(string);
    this.kind = 1;
  }

  public SpatialAudioController(String string) {
    this.kind = 1;
    // Head and tail start on one empty entry, so the first append links straight after it; enabled
    // false makes toString print null values.
    Object object = new u_2();
    this.listener = object;
    this.handler = object;
    this.enabled = false;
    this.handle = string;
  }

  public SpatialAudioController() {
    this.kind = 3;
    // Two 4x4 matrices in the flat 16-float layout used by android.opengl.Matrix.
    this.handle = new float[16];
    this.handler = new float[16];
    this.listener = new ValueQueue();
  }

  public SpatialAudioController(ArrayList arrayList) {
    this.kind = 0;
    this.handle = SpatialAudioController.class.getSimpleName();
    ValueHolder valueHolder = new ValueHolder(15);
    this.handler = valueHolder;
    PluginManager pluginManager = new PluginManager();
    pluginManager.logTag = PluginManager.class.getSimpleName();
    pluginManager.logger = valueHolder;
    pluginManager.disabled = false;
    pluginManager.plugins = new HashMap();
    pluginManager.hooks = new HashMap();
    // sourceBus and targetBus are the ctrl_channel and data_channel entries fetched or created on
    // this channel holder.
    ValueHolder channels = new ValueHolder(valueHolder, 16);
    pluginManager.log = channels;
    pluginManager.sourceBus = channels.getOrCreateEntry("ctrl_channel");
    pluginManager.targetBus = channels.getOrCreateEntry("data_channel");
    this.listener = pluginManager;
    DebugLogger logger = (DebugLogger) this.handler;
    // Command handlers get codes 0 to 3 for create, pause, resume and destroy; the is_paused state
    // handler below uses 4.
    HeartbeatPlugin heartbeatPlugin = new HeartbeatPlugin("service.clock");
    heartbeatPlugin.createHandler = new TimerCommandHandler(heartbeatPlugin, 0);
    heartbeatPlugin.pauseHandler = new TimerCommandHandler(heartbeatPlugin, 1);
    heartbeatPlugin.resumeHandler = new TimerCommandHandler(heartbeatPlugin, 2);
    heartbeatPlugin.destroyHandler = new TimerCommandHandler(heartbeatPlugin, 3);
    if (logger == null) {
      throw new Error("Reference to the logger cannot be NULL.");
    }
    heartbeatPlugin.logger = logger;
    // The session reports to the same logger and owns a ClockThread built on it; the plugin keeps
    // it as its clock.
    HeartbeatSession heartbeatSession = new HeartbeatSession();
    heartbeatSession.plugin = heartbeatPlugin;
    heartbeatSession.name = HeartbeatSession.class.getSimpleName();
    heartbeatSession.reporter = logger;
    heartbeatSession.stopped = false;
    heartbeatSession.timers = new HashMap();
    heartbeatSession.clock = new ClockThread(heartbeatSession);
    heartbeatPlugin.clock = heartbeatSession;
    HashMap handlers = new HashMap();
    handlers.put("is_paused", new TimerCommandHandler(heartbeatPlugin, 4));
    heartbeatPlugin.stateHandlers = new HandlerRegistry(handlers, 2);
    // The heartbeat plugin is added first; the caller's list is then sorted in place and added in
    // that order.
    pluginManager.addPlugin(heartbeatPlugin);
    Collections.sort(arrayList, new OrderComparator(this, 3));
    for (Plugin plugin : (ArrayList<Plugin>) arrayList) {
      ((PluginManager) this.listener).addPlugin(plugin);
    }
    PluginManager manager = (PluginManager) this.listener;
    // Plugins are initialized from HashMap values, so initialization order need not match the sort
    // order.
    if (!manager.disabled) {
      for (Plugin plugin : (Collection<Plugin>) manager.plugins.values()) {
        plugin.initialize();
      }
    }
    this.enabled = false;
  }

  // Resets the result to identity and fills in a Y-axis rotation taken from elements 8 and 10 of the source.
  public static void computeRotationMatrix(float[] result, float[] source) {
    Matrix.setIdentityM(result, 0);
    float z = source[10];
    float x = source[8];
    // For x=3, z=4: length 5, so result[0] and result[10] become 0.8, result[2] 0.6 and result[8]
    // -0.6; if x and z are both 0, these entries become NaN.
    float length = (float) Math.sqrt(x * x + z * z);
    float cos = source[10];
    result[0] = cos / length;
    float sin = source[8];
    result[2] = sin / length;
    result[8] = -sin / length;
    result[10] = cos / length;
  }

  public final void appendInt(int value, String name) {
    this.appendEntry(String.valueOf(value), name);
  }

  public final void appendBoolean(String name, boolean value) {
    this.appendEntry(String.valueOf(value), name);
  }

  public final void appendEntry(Object value, String name) {
    // Links the new entry after the current tail and makes it the tail, keeping insertion order;
    // listener must hold an entry, which only kind 1 sets.
    u_2 entry = new u_2();
    ((u_2) this.listener).g = entry;
    this.listener = entry;
    entry.f = value;
    entry.e = name;
  }

  public final boolean canSpatialize(TrackFormat format, AudioAttributesConfig attributes) {
    boolean isJoc = "audio/eac3-joc".equals(format.sampleMimeType);
    int channelCount = format.channelCount;
    int maskChannels = channelCount;
    // E-AC-3 JOC reporting 16 channels is described with a 12-channel mask; other counts pass
    // through unchanged.
    if (isJoc && channelCount == 16) {
      maskChannels = 12;
    }
    // Encoding 2 is 16-bit PCM.
    AudioFormat.Builder builder = new AudioFormat.Builder().setEncoding(2).setChannelMask(BinarySearch.channelMaskFor(maskChannels));
    int sampleRate = format.sampleRate;
    // A rate of -1 is skipped, leaving the builder's rate unset.
    if (sampleRate != -1) {
      builder.setSampleRate(sampleRate);
    }
    return ((Spatializer) this.handle).canBeSpatialized((AudioAttributes) attributes.toPlatform().attributes, builder.build());
  }

  public final void registerSpatializerListener(SpatializerStateCallback callback, Looper looper) {
    // Registers at most once: afterwards both fields are non-null, so later calls do nothing;
    // state changes arrive on the given looper.
    if (this.listener == null && this.handler == null) {
      this.listener = new SpatializerStateListener(callback);
      Handler handler = new Handler(looper);
      this.handler = handler;
      ((Spatializer) this.handle).addOnSpatializerStateChangedListener(
          new HandlerExecutor(2, handler),
          (Spatializer.OnSpatializerStateChangedListener) this.listener);
    }
  }

  @Override
  public final String toString() {
    // Only kind 1 leaves the switch for the custom format; every other kind uses Object's
    // toString.
    switch (this.kind) {
      default: {
        return super.toString();
      }
      case 1: 
    }
    boolean omitNullValues = this.enabled;
    StringBuilder stringBuilder = new StringBuilder(32);
    stringBuilder.append((String) this.handle);
    stringBuilder.append('{');
    // Begins after the head, which holds no data.
    u_2 entry = (u_2) ((u_2) this.handler).g;
    String separator = "";
    while (entry != null) {
      Object value = entry.f;
      // With enabled true, null values are dropped; e.g. entries a=1 and b=null give name{a=1}
      // instead of name{a=1, b=null}.
      if (!(omitNullValues && value == null)) {
        stringBuilder.append(separator);
        String name = (String) entry.e;
        if (name != null) {
          stringBuilder.append(name);
          stringBuilder.append('=');
        }
        // Wrapping the array lets deepToString render nested contents, and trimming the outer
        // brackets turns int[]{1, 2} into [1, 2].
        if (value != null && value.getClass().isArray()) {
          String text = Arrays.deepToString(new Object[]{value});
          stringBuilder.append(text, 1, text.length() - 1);
        } else {
          stringBuilder.append(value);
        }
        // Set only after an entry is written, so skipped entries add no separator.
        separator = ", ";
      }
      entry = (u_2) entry.g;
    }
    return stringBuilder.append('}').toString();
  }
}
