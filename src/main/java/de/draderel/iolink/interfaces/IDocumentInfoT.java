package de.draderel.iolink.interfaces;

import java.util.Date;

public interface IDocumentInfoT
{
    Date getReleaseDate();

    String getVersion();

    String getCopyright();

}
