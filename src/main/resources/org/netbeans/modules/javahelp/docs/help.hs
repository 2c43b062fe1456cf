<?xml version="1.0" encoding="UTF-8"?>
<helpset version="2.0">
  <title>Dynamic Help</title>
  <maps>
    <homeID>projrave_intro_creator</homeID>
    <mapref location="map.jhm"/>
  </maps>
</helpset>
