package ser.dhanu.sec.evm.util;

/**
 * A spinner item: the spinner shows the text, and getValue() gives the code behind it.
 */
public class TextValueString {
    private final String text;
    private final String value;

    public TextValueString(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return text;
    }
}
