/*
 * Carries plate-restriction settings as public fields: a restriction flag, plate number, tip and
 * guide text, a new-energy marker, and three support flags that start true, so they stay enabled
 * unless a caller clears them.
 */
package guidance.model;

public class PlateLimitParams {
    public boolean isOpenLimit;
    public String carNum;
    public String limitTips;
    public String plateGuide;
    public String newEnergyCar;
    public boolean isSupportAddPlate = true;
    public boolean isSupportEditPlate = true;
    public boolean isSupportPlateSelect = true;

    @Override
    public String toString() {
        // The printed label differs from the class name, and isSupportPlateSelect is left out of
        // the text.
        return "RGPlateLimitParams{" +
                "isOpenLimit=" + isOpenLimit +
                ", carNum='" + carNum + '\'' +
                ", limitTips='" + limitTips + '\'' +
                ", plateGuide='" + plateGuide + '\'' +
                ", newEnergyCar='" + newEnergyCar + '\'' +
                ", isSupportAddPlate=" + isSupportAddPlate +
                ", isSupportEditPlate=" + isSupportEditPlate +
                '}';
    }
}
