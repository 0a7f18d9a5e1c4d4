package unnamed;

public class BitUtil extends Archive3 {
	boolean urgent;
}
