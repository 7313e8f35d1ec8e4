/*
 * Builds and posts the app's notifications. The constructor registers the "default" channel on
 * Android O and later. Every show method then builds on that channel there, or on
 * NotificationCompat.Builder below O, and picks a layout by whether type is "bt". Each method
 * posts under the caller's id through the lazily cached NotificationManager, so a later call with
 * the same id replaces the earlier notification. A tap runs a PendingIntent from
 * createPendingIntent, which opens activityClass with extras, or from createViewPendingIntent,
 * which views url. Pictures come from loadBitmap, which falls back to the bundled logo.
 */
package brinoria.hindi.riddles;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.TaskStackBuilder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Extends ContextWrapper so getResources, getSystemService and getPackageName, used below for
 * logos, the manager and RemoteViews, resolve against the context given to the constructor.
 */
class NotificationHelper extends ContextWrapper {

    /**
     * The same context passed to super; builders, task stacks and launch intents are all created
     * from it.
     */
    Context context;
    /**
     * Filled on first use by getNotificationManager; the rest of the class reaches the manager
     * only through that method.
     */
    private NotificationManager notificationManager;
    /**
     * Stays null below Android O, where the constructor creates no channel.
     */
    NotificationChannel channel = null;

    public NotificationHelper(Context context) {
        super(context);

        this.context = context;

        // Notification channels exist only from Android O. The O branches of every show method
        // build with the id "default", so that id must match the one registered here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the channel's importance, not a per-notification priority, decides
            // how prominently posts appear, which is why only the pre-O branches call setPriority.
            channel = new NotificationChannel("default",
                    "Primary Channel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLightColor(Color.GREEN);
            channel.setShowBadge(true);
            // VISIBILITY_PRIVATE shows a redacted form of these notifications on a secure lock
            // screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            getNotificationManager().createNotificationChannel(channel);
        }
    }

    /**
     * type "bt" shows title text and opens activityClass through createPendingIntent; any other
     * type shows img as a big picture and opens url in a viewer.
     */
    public void showNotification(int id, String title, String body, String img, String type, String url, int sound, Class activityClass) {

        // One default notification sound serves all four branches; on O and later the channel's
        // own sound setting takes precedence over setSound.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder notification;
            // type must be non-null, and the comparison is case-sensitive, so "BT" takes the
            // picture branch.
            if (type.equals("bt")) {

                // url is handed to createPendingIntent as its title argument, so the launched
                // activity gets url under the "title" extra and body under "message". title itself
                // only fills the content title, the expanded heading and the group key, so
                // notifications sharing a title are grouped together.
                notification = new Notification.Builder(context, "default")
                        .setContentTitle(title)
                        .setSound(defaultSoundUri)
                        .setContentText("")
                        .setContentIntent(createPendingIntent(url, body, id, activityClass))
                        .setSmallIcon(getSmallIconResId())
                        .setColor(Color.parseColor("#990100"))
                        .setLargeIcon(loadBitmap(img))
                        .setGroup("" + title)
                        .setStyle(createBigTextStyle(title, "Hindi Riddles", ""))
                        .setAutoCancel(true);
            } else {
                // Here a tap views url instead of opening activityClass. loadBitmap runs twice for
                // img, once for the large icon and once inside createBigPictureStyle, and each run
                // does its own download.
                notification = new Notification.Builder(context, "default")
                        .setContentTitle(title)
                        .setSound(defaultSoundUri)
                        .setContentText("")
                        .setContentIntent(createViewPendingIntent(url))
                        .setSmallIcon(getSmallIconResId())
                        .setColor(Color.parseColor("#990100"))
                        .setLargeIcon(loadBitmap(img))
                        .setGroup("" + title)
                        .setStyle(createBigPictureStyle(title, "Hindi Riddles", img))
                        .setAutoCancel(true);
            }
            // The Builder overload of sendNotification builds and posts in one step.
            sendNotification(id, notification);
        } else {

            // Below O there is no channel, so the compat builder is made from the context alone
            // and priority and sound are set on each notification.
            androidx.core.app.NotificationCompat.Builder notification;
            if (type.equals("bt")) {
                notification = new androidx.core.app.NotificationCompat.Builder(context);
                notification.setSound(defaultSoundUri);
                notification.setSmallIcon(getSmallIconResId());
                notification.setColor(Color.parseColor("#990100"));
                // Below O the large icon is always the bundled logo; the img picture is used only in
                // the big-picture style.
                notification.setLargeIcon(getLogoBitmap());
                notification.setAutoCancel(true);
                // PRIORITY_MAX is what raises a pre-O notification's prominence, standing in for
                // the channel importance used on O and later.
                notification.setPriority(androidx.core.app.NotificationCompat.PRIORITY_MAX);
                notification.setContentIntent(createPendingIntent(url, body, id, activityClass));
                notification.setContentTitle(title);
                notification.setContentText("");
                notification.setGroup("" + title);
                // An inbox style with a single empty line, so the expanded view shows the title
                // with the fixed summary.
                notification.setStyle(createInboxStyle(title, "Hindi Riddles", ""));
                sendNotification(id, notification.build());
            } else {
                notification = new androidx.core.app.NotificationCompat.Builder(context);
                notification.setSound(defaultSoundUri);
                notification.setSmallIcon(getSmallIconResId());
                notification.setColor(Color.parseColor("#990100"));
                notification.setLargeIcon(getLogoBitmap());
                notification.setAutoCancel(true);
                notification.setPriority(androidx.core.app.NotificationCompat.PRIORITY_MAX);
                notification.setContentIntent(createViewPendingIntent(url));
                notification.setContentTitle(title);
                notification.setContentText("");
                notification.setGroup("" + title);
                // The big picture is downloaded inside createCompatBigPictureStyle, while the
                // large icon stays the bundled logo.
                notification.setStyle(createCompatBigPictureStyle(title, "Hindi Riddles", img));
                sendNotification(id, notification.build());

            }
        }
    }

    /**
     * Unlike showNotification, both types open activityClass. The collapsed title is the fixed
     * "Hindi Riddles" for "bt" and url otherwise, url also serves as the expanded text or summary,
     * and title is used only as the group key. Example: type "bt" with url "Answer" shows "Hindi
     * Riddles" over the expanded text "Answer", and a tap delivers "Answer" as the "title" extra.
     */
    public void showLargeNotification(int id, String title, String body_msg, String img, String type, String url, int sound, Class activityClass) {

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder notification;

            if (type.equals("bt")) {
                notification = new Notification.Builder(context, "default")
                        .setContentTitle("Hindi Riddles")
                        .setSound(defaultSoundUri)
                        .setContentText("")
                        .setContentIntent(createPendingIntent(url, body_msg, id, activityClass))
                        .setSmallIcon(getSmallIconResId())
                        .setColor(Color.parseColor("#990100"))
                        .setLargeIcon(loadBitmap(img))
                        .setGroup("" + title)
                        .setStyle(createBigTextStyle("Hindi Riddles", "Hindi Riddles", url))
                        .setAutoCancel(true);

            } else {
                // For other types url is both the collapsed title and the big-picture summary,
                // while the big heading stays fixed.
                notification = new Notification.Builder(context, "default")
                        .setContentTitle(url)
                        .setSound(defaultSoundUri)
                        .setContentText("")
                        .setContentIntent(createPendingIntent(url, body_msg, id, activityClass))
                        .setSmallIcon(getSmallIconResId())
                        .setColor(Color.parseColor("#990100"))
                        .setLargeIcon(loadBitmap(img))
                        .setGroup("" + title)
                        .setStyle(createBigPictureStyle("Hindi Riddles", url, img))
                        .setAutoCancel(true);
            }

            sendNotification(id, notification);

        } else {

            androidx.core.app.NotificationCompat.Builder notification;

            if (type.equals("bt")) {
                notification = new androidx.core.app.NotificationCompat.Builder(context);
                notification.setSound(defaultSoundUri);
                notification.setSmallIcon(getSmallIconResId());
                notification.setColor(Color.parseColor("#990100"));
                notification.setLargeIcon(getLogoBitmap());
                notification.setAutoCancel(true);
                notification.setPriority(androidx.core.app.NotificationCompat.PRIORITY_MAX);
                notification.setContentIntent(createPendingIntent(url, body_msg, id, activityClass));
                notification.setContentTitle("Hindi Riddles");
                notification.setContentText("");
                notification.setGroup("" + title);
                // The inbox line carries url, matching the big text used on O and later.
                notification.setStyle(createInboxStyle("Hindi Riddles", "Hindi Riddles", url));
                sendNotification(id, notification.build());
            } else {
                notification = new androidx.core.app.NotificationCompat.Builder(context);
                notification.setSound(defaultSoundUri);
                notification.setSmallIcon(getSmallIconResId());
                notification.setColor(Color.parseColor("#990100"));
                notification.setLargeIcon(getLogoBitmap());
                notification.setAutoCancel(true);
                notification.setPriority(androidx.core.app.NotificationCompat.PRIORITY_MAX);
                // This pre-O picture branch also opens activityClass rather than a viewer,
                // matching the O branch above.
                notification.setContentIntent(createPendingIntent(url, body_msg, id, activityClass));
                notification.setContentTitle(url);
                notification.setContentText("");
                notification.setGroup("" + title);
                notification.setStyle(createCompatBigPictureStyle("Hindi Riddles", url, img));
                sendNotification(id, notification.build());
            }
        }

    }

    /**
     * Draws both states from custom layouts. The collapsed notification_shown_st view shows the
     * logo and url, and for types other than "bt" the notification_shown_bi view adds the
     * downloaded img. Auto-cancel and the tap intent, which always opens activityClass, are set on
     * the built Notification rather than on the builder. Only the pre-O branch reads sound.
     */
    public void showPromoNotification(int id, String title, String body_msg, String img, String type, String url, int sound, Class activityClass) {

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The collapsed layout must contain views with the ids image and title; url is written
            // as the title text.
            RemoteViews collapsedView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);
            collapsedView.setImageViewResource(R.id.image, getLogoResId());
            collapsedView.setTextViewText(R.id.title, url);

            Notification.Builder notification;
            if (type.equals("bt")) {
                notification = new Notification.Builder(context, "default")
                        .setSmallIcon(getSmallIconResId())
                        .setColor(Color.parseColor("#990100"))
                        .setGroup("" + title)
                        .setCustomContentView(collapsedView);
            } else {
                // A fresh expanded view is built on each call. Its layout must also hold an imgg
                // view for the picture, which loadBitmap downloads here.
                RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.notification_shown_bi);

                expandedView.setImageViewResource(R.id.image, getLogoResId());
                expandedView.setTextViewText(R.id.title, url);
                expandedView.setImageViewBitmap(R.id.imgg, loadBitmap(img));

                notification = new Notification.Builder(context, "default")
                        .setSmallIcon(getSmallIconResId())
                        .setColor(Color.parseColor("#990100"))
                        .setGroup("" + title)
                        .setCustomContentView(collapsedView)
                        .setCustomBigContentView(expandedView);
            }


            // build() must come first because the flag and contentIntent below are written onto
            // the finished Notification. OR-ing FLAG_AUTO_CANCEL keeps any flags the builder
            // already set.
            Notification customNotification = notification.build();

            customNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            customNotification.contentIntent = createPendingIntent(url, body_msg, id, activityClass);

            // Posted directly rather than through sendNotification, with the same effect.
            getNotificationManager().notify(id, customNotification);

        } else {

            RemoteViews collapsedView = new RemoteViews(getPackageName(), R.layout.notification_shown_st);
            collapsedView.setImageViewResource(R.id.image, getLogoResId());
            collapsedView.setTextViewText(R.id.title, url);
            // Stays unassigned in the "bt" branch, which has only a collapsed view.
            RemoteViews expandedView;
            androidx.core.app.NotificationCompat.Builder notification;
            if (type.equals("bt")) {
                notification = new androidx.core.app.NotificationCompat.Builder(context);
                notification.setSmallIcon(getSmallIconResId());
                notification.setColor(Color.parseColor("#990100"));
                notification.setGroup("" + title);
                notification.setCustomContentView(collapsedView);

            } else {
                expandedView = new RemoteViews(getPackageName(), R.layout.notification_shown_bi);

                expandedView.setImageViewResource(R.id.image, getLogoResId());
                expandedView.setTextViewText(R.id.title, url);
                expandedView.setImageViewBitmap(R.id.imgg, loadBitmap(img));

                notification = new androidx.core.app.NotificationCompat.Builder(context);
                notification.setSmallIcon(getSmallIconResId());
                notification.setColor(Color.parseColor("#990100"));
                notification.setGroup("" + title);
                notification.setCustomContentView(collapsedView);
                notification.setCustomBigContentView(expandedView);
            }


            Notification customNotification = notification.build();

            customNotification.flags |= Notification.FLAG_AUTO_CANCEL;

            // sound 0 adds the DEFAULT_SOUND bit to defaults; any other value stores
            // defaultSoundUri in the sound field. Both paths end up with the system default
            // notification sound.
            if (sound == 0) customNotification.defaults |= Notification.DEFAULT_SOUND;
            else customNotification.sound = defaultSoundUri;

            customNotification.contentIntent = createPendingIntent(url, body_msg, id, activityClass);

            getNotificationManager().notify(id, customNotification);
        }
    }

    /**
     * Decodes the bundled logo on every call; the pre-O branches use it as the large icon.
     */
    private Bitmap getLogoBitmap() {
        return BitmapFactory.decodeResource(getResources(), getLogoResId());
    }

    /**
     * The one logo resource used by the custom layouts, getLogoBitmap and the fallback in
     * loadBitmap; changing it changes all of them.
     */
    private int getLogoResId() {
        return R.drawable.logo;
    }

    /**
     * Small status-bar icon shared by every notification this class posts.
     */
    private int getSmallIconResId() {
        return R.drawable.phali;
    }

    /**
     * Expanded text view: title is the expanded heading, sm the summary line and text the body.
     */
    public Notification.BigTextStyle createBigTextStyle(String title, String sm, String text) {
        return new Notification.BigTextStyle()
                .setBigContentTitle(title)
                .setSummaryText(sm)
                .bigText(text);
    }

    /**
     * Compat inbox view for pre-O devices. Each addLine adds one row, and here there is exactly
     * one row, holding text.
     */
    public androidx.core.app.NotificationCompat.InboxStyle createInboxStyle(String title, String sm, String text) {
        androidx.core.app.NotificationCompat.InboxStyle inboxStyle = new androidx.core.app.NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(title);
        inboxStyle.setSummaryText(sm);
        inboxStyle.addLine(text);
        return inboxStyle;
    }

    /**
     * Pre-O counterpart of createBigPictureStyle; the picture is fetched through loadBitmap when
     * the style is created.
     */
    public androidx.core.app.NotificationCompat.BigPictureStyle createCompatBigPictureStyle(String title, String sm, String img) {
        androidx.core.app.NotificationCompat.BigPictureStyle bigPictureStyle = new androidx.core.app.NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.bigPicture(loadBitmap(img));
        return bigPictureStyle;
    }

    /**
     * Framework big-picture view for O and later. Like every loadBitmap caller, it waits for the
     * download before returning.
     */
    public Notification.BigPictureStyle createBigPictureStyle(String title, String sm, String img) {
        return new Notification.BigPictureStyle()
                .setBigContentTitle(title)
                .setSummaryText(sm)
                .bigPicture(loadBitmap(img));
    }

    /**
     * Fetches a picture from url on the calling thread, so it must run off the main thread.
     * Strings of five characters or fewer, such as "" or "none", skip the network and get the
     * logo; longer ones are opened with java.net.URL. An IOException, which includes a malformed
     * URL like "not a link", also yields the logo. A null url throws at length().
     */
    private Bitmap loadBitmap(String url) {

        Bitmap bitmap = null;

        if (url.length() > 5) {
            try {
                java.net.URL address = new java.net.URL(url);
                InputStream in = (InputStream) address.getContent();
                // decodeStream returns null for data it cannot decode, and that null is returned
                // unchanged, so a reachable URL that is not an image gives no bitmap rather than
                // the logo.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                bitmap = BitmapFactory.decodeResource(getResources(), getLogoResId());
            }
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), getLogoResId());
        }

        return bitmap;
    }

    public void sendNotification(int id, Notification.Builder notification) {
        getNotificationManager().notify(id, notification.build());
    }

    public void sendNotification(int id, Notification notification) {
        getNotificationManager().notify(id, notification);
    }

    /**
     * Fetched once and cached. On O and later the constructor's first call fills the cache before
     * any show method runs.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Builds a launch of activityClass on top of its parent stack. The parameter called title goes
     * into the "title" extra, and every caller here passes url there.
     */
    public PendingIntent createPendingIntent(String title, String message, int id, Class activityClass) {

        Intent resultIntent = createIntent(context, id, title, message, activityClass);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds activityClass's declared parent activities, so Back from the opened screen goes to its
        // parent rather than leaving the app.
        stackBuilder.addParentStack(activityClass);

        stackBuilder.addNextIntent(resultIntent);

        // The request code is the current time cut to int (its low 32 bits, possibly negative).
        // Calls in different milliseconds get distinct PendingIntents, so FLAG_UPDATE_CURRENT does
        // not rewrite an earlier notification's extras. Two calls in the same millisecond share
        // one, and the later extras win.
        return stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Opens url in whatever app handles ACTION_VIEW for its URI, with no parent stack.
     */
    public PendingIntent createViewPendingIntent(String url) {

        Intent resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(resultIntent);
        return stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The context parameter, not the field, addresses the intent; the callers here pass the field.
     */
    public Intent createIntent(Context context, int id, String title, String message, Class activityClass) {

        Intent intent;
        intent = new Intent(context, activityClass);

        // CLEAR_TOP reuses an activityClass instance that is already in the stack and removes the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Whatever activityClass reads must use these exact keys: the message, the title, the
        // notification id under "idd", and "Noti_add", which is always set to 1.
        intent.putExtra("message", message);
        intent.putExtra("title", title);
        intent.putExtra("idd", id);
        intent.putExtra("Noti_add", 1);
        return intent;
    }
}
