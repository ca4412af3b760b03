package com.sollalia.util.denodoplatform.dao;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.stream.StreamSource;

/**
 * Reads the installation XML files (install.xml, update files) into their value objects.
 */
public final class XMLInstallationDAO {

    private XMLInstallationDAO() {
    }

    /**
     * Unmarshals the stream into an instance of voClass; the root element must be rootElement.
     */
    public static Object readInstallFile(InputStream in, String rootElement, Class<?> voClass) throws IOException {
        try {
            // Unmarshalling to the declared type accepts any root element name, so the name is
            // checked below.
            final JAXBElement<?> element =
                    JAXBContext.newInstance(voClass).createUnmarshaller().unmarshal(new StreamSource(in), voClass);
            if (!rootElement.equals(element.getName().getLocalPart())) {
                throw new IOException("Unexpected root element '" + element.getName().getLocalPart()
                        + "', expected '" + rootElement + "'");
            }
            return element.getValue();
        } catch (JAXBException e) {
            // JAXB errors surface as IOException with the cause kept; the stream is not closed
            // here.
            throw new IOException(e.getMessage(), e);
        }
    }
}
