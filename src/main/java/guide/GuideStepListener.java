/*
 * Receives the step a user tapped in the enable guide, 1 or 2.
 */
package guide;

public interface GuideStepListener {
    void setStep(int step);
}
