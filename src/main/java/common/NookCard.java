package common;

/** One card of the Nook widget, as parsed from its nk.{id} JSON. */
public final class NookCard {
    public final String id;
    public final String template;
    public final String title;
    public final String value;
    public final String sub;
    public final Double progress;
    public final String query;

    public NookCard(String id, String template, String title, String value, String sub, Double progress, String query) {
        this.id = id;
        this.template = template;
        this.title = title;
        this.value = value;
        this.sub = sub;
        this.progress = progress;
        this.query = query;
    }
}
