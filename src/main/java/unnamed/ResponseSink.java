package unnamed;

public class ResponseSink {
}
