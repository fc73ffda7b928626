<!-- Scenario: wind, a fire at 10,10 after 2 seconds, a mail from FF1 to FF2, end after 30 minutes. -->
<C3FireScenario Version="3.2.12">
  <SessionInfo ScenarioName="Basic"/>
  <Events>
    <Event Time="00:00:00" Type="SetWindSpeed" Value="2"/>
    <Event Time="00:00:00" Type="SetWindDirection" Value="90"/>
    <Event Time="00:00:02" Type="StartFire" Value="10 10"/>
    <Event Time="00:00:03" Type="SendMail" Value="FF1:FF2:Fire_at_10_10"/>
    <Event Time="00:30:00" Type="End" Value="-"/>
  </Events>
</C3FireScenario>
