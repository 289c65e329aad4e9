package app.annotations;

public @interface CountValue {
    int count();
}
