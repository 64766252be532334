package replacement;

/** Every command area the server answers. */
final class Areas {

    static final Registry.Area[] ALL = {
            new AccountCommands(),
            new NewsCommands(),
            new PostCommands(),
            new HouseCommands(),
            new ListingCommands(),
            new MineCommands(),
            new ClubCommands(),
            new ListCommands(),
    };
}
