/*
 * Holds a notification's title, text and icon resource id behind plain getters and setters, with a
 * Builder that collects the same three values and copies them into a new object on build. The
 * built object stays mutable, so a later setter call changes only that instance and never the
 * Builder.
 */
package in.co.cc.nsdk.model.notification;

/**
 * Title, text and icon resource for the SDK's notifications.
 */
public class NotificationDecoration {
    private String title;
    private String text;
    private int iconRes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * Defaults: title and text null, icon 0. Each build() gives a new NotificationDecoration.
     */
    public static class Builder {
        private String title;
        private String text;
        private int iconRes;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /**
         * The Builder keeps its values after build, so two build calls give two separate objects
         * with equal fields, and Builder changes made afterwards do not reach objects already
         * built.
         */
        public NotificationDecoration build() {
            NotificationDecoration dec = new NotificationDecoration();
            dec.setTitle(title);
            dec.setText(text);
            dec.setIconRes(iconRes);
            return dec;
        }
    }
}
