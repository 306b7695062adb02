package event;

public class EventDispatcher {
}
