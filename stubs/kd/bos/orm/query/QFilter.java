// Host platform stand-in.
package kd.bos.orm.query;

public class QFilter {

    public final String property;

    public final Object value;

    /**
     * cp is ignored; the platform's QFilter applies this comparison operator.
     */
    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.value = value;
    }

    public QFilter[] toArray() {
        return new QFilter[] { this };
    }
}
