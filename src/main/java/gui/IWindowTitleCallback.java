package gui;

/**
 * Setzt einen Zusatz, der an den Fenstertitel angehängt wird.
 */
public interface IWindowTitleCallback {
	public void setWindowTitleSuffix(String suffix);
}
