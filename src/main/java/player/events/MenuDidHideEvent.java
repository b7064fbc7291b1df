/*
 * Player event named "menu_did_hide"; the constructor's content argument is stored as the payload
 * that getValue returns.
 */
package player.events;

public final class MenuDidHideEvent extends PlayerEvent {

    public final String payload;

    public MenuDidHideEvent(String content) {
        super("menu_did_hide", content);
        this.payload = content;
    }

    @Override
    public final String getValue() {
        return payload;
    }
}
