// Part of the backend stand-in (see StubServer): the path groups it serves.
package stubserver;

final class Areas {
    static final Area[] ALL = {
            new AppArea(),
            new UserArea(),
            new Payments(),
            new ParkArea(),
            new OrderArea(),
            new MapArea(),
            new CardArea(),
            new StoreArea(),
            new WalletArea(),
            new HomeArea(),
            new ChargeArea(),
            new ChargeAppointments(),
            new BackgroundArea(),
            new InvoiceArea(),
            new ServiceArea(),
    };

    private Areas() {
    }
}
