package inputinfo;

/** Describes the field being typed into, for reports. */
public interface InputFieldInfoProvider {
    /** "package|type" of the current field. */
    String getInputFieldInfo();
}
