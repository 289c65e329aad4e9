package app.annotations;

public @interface ListValue {
    String[] values();
}
