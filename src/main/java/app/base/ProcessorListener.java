package app.base;

/**
 * A NavController that also reports availability and whether it is processing.
 */
public interface ProcessorListener extends NavController  {

  public void setNavCallback(NavCallback callback);

  public boolean isAvailable();

  public boolean isProcessing();
}
